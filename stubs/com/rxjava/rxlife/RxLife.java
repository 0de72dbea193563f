// Stand-in for RxLife (com.github.liujingxing.rxlife:rxlife-rxjava3, not served): toMain(owner)
// moves results to the main thread and drops them once the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class RxLife {
    private RxLife() {
    }

    public static <T> RxConverter<T> toMain(LifecycleOwner owner) {
        return new RxConverter<>(owner);
    }
}
