/*
 * Groups callback contracts for screens: nested View, Server and Validate roles, plus access to
 * the hosting Activity.
 */
package ixrivel.eyeparent.view.interfaces;

import android.app.Activity;

public interface KienInterface {

	interface View{

		void initData();
		<T> void updateUI(T jsonBody);
	}

	interface Server{

		void sendRequest();
	}

	interface Validate{

		boolean checkErrorValidate();
	}

	Activity thisActivity();
}
