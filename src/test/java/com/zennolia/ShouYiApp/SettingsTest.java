/*
 * Tests the account security screens under Robolectric against a BackendStub: changing the login
 * and pay passwords, moving the account to a new phone number, and the real-name check by bank
 * card or by photos. idManager() logs in through the login screen and walks from the main screen
 * through settings to the account security page, where every test starts. Tests fill fields with
 * type(), pass results between screens with returnResult() and returnTo(), and then check the user
 * record in the stub or Global's local user object. Passwords are compared as Util.MD5 hashes,
 * since the stub stores hashed values.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AccountTest.*;
import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.SelectContry.ActivityAddFriends;
import com.zennolia.ShouYiApp.activity.user.ChangePhoneActivity;
import com.zennolia.ShouYiApp.activity.user.SelectPictureActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.ui.BottomDialogActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationErrorActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationImageActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingChangeLoginpassActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingChangePaypassActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingIdManagerActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account security: passwords, bound phone, real-name check with a bank card. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Stub whose user records, issued SMS codes and TLS requests the tests check after each flow.
	 */
	private BackendStub backend;
	private Application app;

	@Before
	public void setUp() {
		backend = backend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		closeAll();
	}

	/** Logs in, then opens 设置 → 账户安全 as the "me" tab does. */
	private SettingIdManagerActivity idManager(String phone, String password) throws Exception {
		// Login has to complete before MainActivity starts, so the settings pages load for a
		// logged-in user.
		login(start(new Intent(app, CheckLoginActivity.class)), phone, password);
		waitFor(() -> Global.getInstance().isLogin());
		MainActivity main = start(new Intent(app, MainActivity.class));
		// UIHelper opens settings from the main screen, the same step the "me" tab takes, without
		// tapping through the fragment.
		UIHelper.showSettingActivity(main);
		SettingActivity setting = next();
		click(setting, R.id.rl_setting_idmanagers);
		// The account security row starts SettingIdManagerActivity; next() hands it to the test.
		return next();
	}

	@Test
	public void changeLoginPassword() throws Exception {
		SettingIdManagerActivity ids = idManager("13800000001", "111111");
		click(ids, R.id.rl_setting_idmanager_changepass);
		BottomDialogActivity sheet = next();
		// The first entry of the bottom sheet picks the login password;
		// resetPayPasswordWithSmsCode picks the second, the pay password.
		click(sheet, R.id.rl_buttom_dialog_first);
		SettingChangeLoginpassActivity change = next();
		type(change, R.id.et_setting_changepass_oldloginpass, "111111");
		type(change, R.id.et_setting_changepass_newloginpass, "222222");
		type(change, R.id.et_setting_changepass_relloginpass, "222222");
		click(change, R.id.btn_setting_changepass_changepss);
		// The screen finishes only after the server accepts the change, so waiting on isFinishing
		// waits for the reply.
		waitFor(() -> change.isFinishing());
		assertEquals(Util.MD5("222222"), backend.user("13800000001").getString("password"));
		assertTrue(backend.overTls("User_modifyPwd.do")); // ApiHttpClient 的请求经 TLS
	}

	@Test
	public void changeLoginPasswordRefusesWrongOldOne() throws Exception {
		// Opens the change screen straight through UIHelper, skipping the bottom sheet that
		// changeLoginPassword goes through.
		UIHelper.showChangeLoginpassActivity(idManager("13800000001", "111111"));
		SettingChangeLoginpassActivity change = next();
		type(change, R.id.et_setting_changepass_oldloginpass, "999999");
		type(change, R.id.et_setting_changepass_newloginpass, "222222");
		type(change, R.id.et_setting_changepass_relloginpass, "222222");
		click(change, R.id.btn_setting_changepass_changepss);
		waitFor(() -> "原登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// On a wrong old password the screen stays open and the stored hash keeps its earlier
		// value.
		assertFalse(change.isFinishing());
		assertEquals(Util.MD5("111111"), backend.user("13800000001").getString("password"));
	}

	@Test
	public void resetPayPasswordWithSmsCode() throws Exception {
		SettingIdManagerActivity ids = idManager("13800000002", "654321");
		click(ids, R.id.rl_setting_idmanager_changepass);
		BottomDialogActivity sheet = next();
		click(sheet, R.id.rl_buttom_dialog_second);
		SettingChangePaypassActivity pay = next();
		// The pay screen opens a code sheet as soon as it starts, so next() returns the sheet
		// right after the pay screen.
		BottomDialogActivity codeSheet = next(); // 打开即请求验证码
		click(codeSheet, R.id.rl_buttom_dialog_first);
		waitFor(() -> codeSheet.isFinishing());
		// The sheet's choice only reaches the pay screen once its result is passed back, which
		// asks the stub for an SMS code.
		returnResult(codeSheet, pay);
		// checkCode reads the code the stub issued for this number, the one a user would get by
		// SMS.
		type(pay, R.id.et_setting_chargepay_checkcode, backend.checkCode("13800000002"));
		type(pay, R.id.et_setting_chargepay_newloginpass, "135790");
		type(pay, R.id.et_setting_chargepay_relloginpass, "135790");
		click(pay, R.id.btn_setting_changepass_changepss);
		waitFor(() -> pay.isFinishing());
		assertEquals(Util.MD5("135790"), backend.user("13800000002").getString("payPassword"));
		// Besides the stored hash, the local user object now marks a pay password as set ("Y").
		assertEquals("Y", Global.getInstance().getUserObject().getJSONObject("investCard").getString("payPwd"));
	}

	@Test
	public void changeBoundPhone() throws Exception {
		SettingIdManagerActivity ids = idManager("13800000002", "654321");
		click(ids, R.id.rl_setting_idmanager_binding);
		ChangePhoneActivity change = next();
		type(change, R.id.my_phone, "13700000007");
		click(change, R.id.check);
		// Waits until the stub has issued a code for the new number; an empty string means no code
		// yet.
		waitFor(() -> !backend.checkCode("13700000007").isEmpty());
		type(change, R.id.my_check, backend.checkCode("13700000007"));
		click(change, R.id.iv_finish);
		waitFor(() -> change.isFinishing());
		// The user record is keyed by phone number, so the old number no longer finds one.
		assertNull(backend.user("13800000002"));
		returnTo(ids);
		// The returned screen shows the new number masked, keeping its first three and last four
		// digits.
		assertEquals("137****0007", ((TextView) ids.findViewById(R.id.tv_setting_idmanager_binding)).getText().toString());
		// Logging in with the new number and the unchanged password shows the account moved with
		// its password.
		login(start(new Intent(app, CheckLoginActivity.class)), "13700000007", "654321");
		waitFor(() -> "13700000007".equals(Global.getInstance().getUserObject().optString("phone")));

		// 号码已被占用：请求被拒，倒计时照样走，结束后按钮重新出现
		ChangePhoneActivity again = start(new Intent(app, ChangePhoneActivity.class));
		type(again, R.id.my_phone, "13800000001");
		click(again, R.id.check);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected number still starts the countdown text, so the code button is not shown again
		// until it ends.
		assertTrue(((TextView) again.findViewById(R.id.change_time)).getText().toString().startsWith("稍等"));
	}

	@Test
	public void certificationBindsBankCard() throws Exception {
		SettingIdManagerActivity ids = idManager("13800000002", "654321");
		click(ids, R.id.rl_setting_idmanager_certification);
		SettingCertificationActivity cert = next();
		type(cert, R.id.et_setting_certification_username, "李明");
		type(cert, R.id.et_setting_certification_passport, "110101199003071234");
		type(cert, R.id.et_setting_certification_card, "6222020200112233445");
		click(cert, R.id.ll_setting_certification_cardname);
		ActivityAddFriends banks = next();
		ListView list = (ListView) banks.findViewById(R.id.country_lvcountry);
		// The bank list fills asynchronously; the test waits until its adapter has at least one
		// bank before picking the first.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		// Passes the chosen bank back to the certification form before it is submitted.
		returnResult(banks, cert);
		click(cert, R.id.btn_setting_certification_submit);
		// The local user object gets "Y" only after the server has accepted the name, ID number
		// and card.
		waitFor(() -> "Y".equals(Global.getInstance().getUserObject().optString("confirmState2")));
		assertEquals("6222020200112233445",
				backend.user("13800000002").getJSONArray("cards").getJSONObject(0).getString("bankcard"));
	}

	@Test
	public void certificationPhotosAreUploadedAndSubmitted() throws Exception {
		SettingIdManagerActivity ids = idManager("13800000002", "654321");
		// Confirm state "F" makes the certification row open the photo screen instead of the plain
		// form.
		Global.getInstance().setConfirm_state("F"); // 认证异常
		click(ids, R.id.rl_setting_idmanager_certification);
		SettingCertificationErrorActivity photos = next();
		// 认证资料先到（它会把三张照片清空），再选照片
		waitFor(() -> "身份证号".equals(((TextView) photos.findViewById(R.id.tv_certificationimage_passport)).getText().toString()));
		// A three-byte temporary .jpg is handed back as the picked image for each of the three
		// photo slots.
		File picture = File.createTempFile("card", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		for (int row : new int[] { R.id.btn_certificationimage_ione_add,
				R.id.btn_certificationimage_itwo_add, R.id.btn_certificationimage_ithree_add }) {
			click(photos, row);
			SelectPictureActivity select = next();
			// The picture screen starts a picker for a result; receiveResult answers it with
			// RESULT_OK and the file's Uri.
			Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
			shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
			waitFor(() -> select.isFinishing());
			// Returns to the photo screen after each pick, so the next slot's add button is
			// clicked there.
			returnTo(photos);
		}
		type(photos, R.id.et_certificationimage_username, "王芳");
		type(photos, R.id.et_certificationimage_passport, "110101199003071234");
		click(photos, R.id.btn_setting_certification_submit);
		// "W" marks the photos as submitted and waiting for review.
		waitFor(() -> "W".equals(backend.user("13800000002").optString("confirmState2")));
		// One cardInfo entry is stored per uploaded photo, 3 in all.
		assertEquals(3, backend.user("13800000002").getJSONObject("cardInfo").length());
		assertTrue(backend.overTls("servlet/UploadCardImg")); // 身份证照片经 TLS 上传
	}

	@Test
	public void verifiedUserViewsCertification() throws Exception {
		// An already verified user is sent to the read-only certification view instead of a form.
		click(idManager("13800000001", "111111"), R.id.rl_setting_idmanager_certification);
		SettingCertificationImageActivity view = next();
		assertEquals("张三", ((TextView) view.findViewById(R.id.et_setting_certificated_username)).getText().toString());
		// Spaces are removed before comparing, so only the masked digits count, whatever grouping
		// the screen uses.
		assertEquals("110101********1234", ((TextView) view.findViewById(R.id.et_setting_certificated_passport)).getText().toString().replace(" ", ""));
	}
}
