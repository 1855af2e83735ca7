// Stand-in for Epoxy's EpoxyHolder (com.airbnb.epoxy), which no registry serves: the view holder
// object of an EpoxyModelWithHolder, given its item view once when the row view is created.
package com.airbnb.epoxy;

import android.view.View;

public abstract class EpoxyHolder {

    protected abstract void bindView(View itemView);
}
