package com.GalraLia.Base.Providers.Methods;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.GameContext;
import com.GalraLia.Base.Renderable.IView;

import java.io.Serializable;

/**
 * Reports an event of one type from a view to the view's provider, once until reset. Views call it
 * while drawing (GL thread), and the provider's methods change the content, so the call is posted
 * to the content thread.
 */
public class OnceViewMethod implements Serializable {
	private static final long serialVersionUID = 1L;

	private final MethodType type;
	private final IView view;
	private volatile boolean called;

	OnceViewMethod(MethodType type, IView view) {
		this.type = type;
		this.view = view;
	}

	public void call(final Object args) {
		if (called) {
			return;
		}
		called = true;
		GameContext.content.post(new RunnableNoExcept("Call " + type) {
			@Override
			protected void onRun() {
				view.getProvider().callMethod(type, args);
			}
		});
	}

	/**
	 * The next call reports again.
	 */
	public void reset() {
		called = false;
	}
}
