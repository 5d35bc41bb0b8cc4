package com.zennolia.ShouYiApp.stub;

/** BackendStub 的接口：旧版用户页：资料、充值、投资卡、旧提现与记录、旧我的投资 */
final class OldUserEndpoints {

	static void register(BackendStub b) {
	}
}
