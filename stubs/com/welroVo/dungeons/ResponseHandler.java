// Stand-in for the in-app billing v2 response dispatcher: passes the billing stand-in's answers to the registered observer.
package com.welroVo.dungeons;

import java.util.function.Consumer;

public class ResponseHandler {
	private static PurchaseObserver sObserver;

	public static synchronized void register(PurchaseObserver observer) { sObserver = observer; }
	public static synchronized void unregister(PurchaseObserver observer) { if (sObserver == observer) sObserver = null; }

	/** Posts the answer to the observer registered now; with none registered it is dropped. */
	static synchronized void answer(Consumer<PurchaseObserver> answer) {
		PurchaseObserver o = sObserver;
		if (o != null) o.post(() -> answer.accept(o));
	}
}
