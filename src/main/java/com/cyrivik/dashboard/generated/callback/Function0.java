package com.cyrivik.dashboard.generated.callback;

/**
 * A no-argument function made by a binding for a layout's lambda expression, such as a refresh
 * callback. Invoking it hands the call to the binding with the source id, which tells the binding
 * which expression to run.
 */
public final class Function0 implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    final Listener mListener;
    final int mSourceId;

    public Function0(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public kotlin.Unit invoke() {
        return mListener._internalCallbackInvoke(mSourceId);
    }

    public interface Listener {
        kotlin.Unit _internalCallbackInvoke(int sourceId);
    }
}
