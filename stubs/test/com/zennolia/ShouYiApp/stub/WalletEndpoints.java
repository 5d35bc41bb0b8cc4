package com.zennolia.ShouYiApp.stub;

/** BackendStub 的接口：我的：钱包、提现、银行卡、协议、智能进货、现金券、意见反馈 */
final class WalletEndpoints {

	static void register(BackendStub b) {
	}
}
