package app.databinding.generated.callback;

import android.view.View;

/**
 * Click listener that reports its source id and the clicked view to the binding.
 */
public final class OnClickCallback implements View.OnClickListener {

    final Listener mListener;

    final int mSourceId;

    public OnClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onCallbackClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onCallbackClick(int sourceId, View callbackArg_0);
    }
}
