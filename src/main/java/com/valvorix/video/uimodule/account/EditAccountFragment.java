package com.valvorix.video.uimodule.account;

/**
 * The profile editor that EditAccountActivity hosts. It binds the same views as AccountFragment
 * (through its own EditAccountFragment_ViewBinding) and edits the profile the same way.
 */
public class EditAccountFragment extends AccountFragment {

    public static EditAccountFragment newInstance() {
        return new EditAccountFragment();
    }
}
