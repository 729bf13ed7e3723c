/*
 * Forwards an item click from a widget list to the dialog fragment's confirm listener with the
 * clicked id, then always refreshes the fragment.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.widget.OnItemClickListener;

class FragmentCallbackAdapter implements OnItemClickListener {
    final DialogFragment fragment;
    
    FragmentCallbackAdapter(DialogFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(int id) {
        if (fragment.listener != null) {
            fragment.listener.onConfirmed(id);
        }
        fragment.onRefresh();
    }
    
}
