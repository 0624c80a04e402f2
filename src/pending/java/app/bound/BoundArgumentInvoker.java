/*
 * Keeps ten values fixed at construction and, on each invoke, passes them, with the two call
 * arguments, to HyperlinkCustomLinkKt.hyperlinkSizedLinkEntry and returns its result. All fields
 * are final and public, so repeated calls use the same values.
 */
package app.bound;

import T0.k_2;

import T1.C_2;

import fk.p_2;

import app.coroutine.l_2;

public final class BoundArgumentInvoker implements p_2 {
    public final String firstArg;
    public final String secondArg;
    public final ViewModelState scope;
    public final l_2 transform;
    public final long timeout;
    public final int retryCount;
    public final C_2 callbackFactory;
    public final fk.l_2 continuation;
    public final int startIndex;
    public final int endIndex;

    public BoundArgumentInvoker(String str, String str2, ViewModelState viewModelState, l_2 transform, long j, int i, C_2 callbackFactory, fk.l_2 continuation, int i2, int i3) {
        this.firstArg = str;
        this.secondArg = str2;
        this.scope = viewModelState;
        this.transform = transform;
        this.timeout = j;
        this.retryCount = i;
        this.callbackFactory = callbackFactory;
        this.continuation = continuation;
        this.startIndex = i2;
        this.endIndex = i3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument is cast to k_2 and the second unboxed from Integer; another type
        // throws ClassCastException, and a null second argument throws NullPointerException.
        return HyperlinkCustomLinkKt.hyperlinkSizedLinkEntry(this.firstArg, this.secondArg, this.scope, this.transform, this.timeout, this.retryCount, this.callbackFactory, this.continuation, this.startIndex, this.endIndex, (k_2) composer, ((Integer) changed).intValue());
    }
}
