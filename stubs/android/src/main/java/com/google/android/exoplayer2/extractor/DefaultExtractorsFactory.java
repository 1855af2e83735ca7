// Stand-in for ExoPlayer r2's DefaultExtractorsFactory (com.google.android.exoplayer2.extractor),
// which no registry serves: asks for the default container formats, which for the MediaPlayer
// behind the player stand-in means every format it reads.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
