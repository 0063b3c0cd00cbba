/*
 * Drives RegisterActivity against the stub server: the send-code button's countdown, a successful
 * registration whose result finishes the login screen, a new login with the new account, and the
 * toasts for rejected input and for a failed code request. The success test reads the code the
 * server issued through StubServer.sentCode, so the code typed in is always the one the server
 * expects. A @Before hook resets the stored user so no earlier login leaks in.
 */
package com.daldania.community.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.daldania.community.AppHost;
import com.daldania.community.R;
import com.daldania.community.stubserver.StubServer;
import com.daldania.community.ui.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registration: the code button's countdown (771), the account made by 770, its checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/**
	 * A number the failure test uses as not yet registered; the number 13800000001 is the one it
	 * expects to be refused as already registered.
	 */
	private static final String PHONE = "13912345678";

	@Before
	public void forgetTheStoredUser() {
		AppHost.storeUser(null);
	}

	private static void fill(RegisterActivity register, String phone, String code, String password) {
		((EditText) register.findViewById(R.id.rnumber_text)).setText(phone);
		((EditText) register.findViewById(R.id.rcode_text)).setText(code);
		((EditText) register.findViewById(R.id.rpwd_text)).setText(password);
	}

	@Test
	public void newUserRegistersFromTheLoginScreenAndCanLogInAgain() throws Exception {
		StubServer server = AppHost.freshServer();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.register_btn).performClick();
		Intent started = AppHost.nextStarted(login);
		RegisterActivity register = (RegisterActivity) AppHost.start(started);

		fill(register, PHONE, "", "");
		register.findViewById(R.id.rcode_btn).performClick();
		// Checked at once after the click: the countdown layout is shown and the button is
		// disabled before any tick has come.
		assertEquals(View.VISIBLE, register.countdownLayout.getVisibility());
		assertFalse(register.sendCodeButton.isClickable());
		// The countdown's timer ticks each real second.
		AppHost.settleUntil(() -> !"发送验证码".contentEquals(register.sendCodeButton.getText()));
		// The first tick shows 59 seconds left.
		assertEquals("59秒重新发送", register.sendCodeButton.getText().toString());
		// Lowering the countdown cuts the minute short; the assertions after it check that the
		// button is back to its idle text, clickable, with the countdown layout hidden.
		register.countdown = 1;
		AppHost.settleUntil(register.sendCodeButton::isClickable);
		assertEquals("发送验证码", register.sendCodeButton.getText().toString());
		assertTrue(register.sendCodeButton.isClickable());
		assertEquals(View.GONE, register.countdownLayout.getVisibility());

		// sentCode returns the code the server issued to PHONE for the click above.
		fill(register, PHONE, server.sentCode(PHONE), "secret1");
		register.findViewById(R.id.register_btn).performClick();
		AppHost.settleUntil(register::isFinishing);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		assertEquals(PHONE, MainApp.userData.getUserName());
		// Robolectric does not pass activity results on by itself, so the register screen's result
		// code is handed to the login screen by hand; the login screen finishing on it is what is
		// checked.
		shadowOf(login).receiveResult(started, shadowOf(register).getResultCode(), null);
		assertTrue(login.isFinishing());

		// Emptying "userinfo" and reloading it makes the app logged out again, so the second login
		// has to use the new account's password.
		MainApp.getPreferences(register).putString("userinfo", "");
		MainApp.loadUserInfo();
		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		((EditText) again.findViewById(R.id.login_phone)).setText(PHONE);
		((EditText) again.findViewById(R.id.login_pass)).setText("secret1");
		again.findViewById(R.id.login_btn).performClick();
		AppHost.settleUntil(again::isFinishing);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(PHONE, MainApp.userData.getUserName());
	}

	@Test
	public void missingFieldsUsedPhoneWrongCodeAndFailedCodeRequestGiveTheirMessages() throws Exception {
		StubServer server = AppHost.freshServer();
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		// Each row is phone, code, password and expected toast: no code, no password, the already
		// registered number, and a code the server did not issue.
		String[][] cases = {
				{ PHONE, "", "secret1", "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801" },
				{ PHONE, "1234", "", "\u8bf7\u8f93\u5165\u5bc6\u7801" },
				{ "13800000001", "1234", "secret1", "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c" },
				{ PHONE, "99999", "secret1", "\u9a8c\u8bc1\u7801\u9519\u8bef" } };
		for (String[] c : cases) {
			final int shown = ShadowToast.shownToastCount();
			fill(register, c[0], c[1], c[2]);
			register.findViewById(R.id.register_btn).performClick();
			AppHost.settleUntil(() -> ShadowToast.shownToastCount() > shown);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(register.isFinishing());
		// None of the refused attempts stored a user.
		assertEquals("", MainApp.getPreferences(register).getString("userinfo", ""));

		// With the server stopped the code request fails; the wait ends when the button is
		// clickable again, and the countdown must look as if it had never started.
		server.stop();
		fill(register, PHONE, "", "");
		register.findViewById(R.id.rcode_btn).performClick();
		AppHost.settleUntil(register.sendCodeButton::isClickable);
		assertEquals("\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25", ShadowToast.getTextOfLatestToast());
		assertEquals("发送验证码", register.sendCodeButton.getText().toString());
		assertTrue(register.sendCodeButton.isClickable());
		assertEquals(View.GONE, register.countdownLayout.getVisibility());
	}
}
