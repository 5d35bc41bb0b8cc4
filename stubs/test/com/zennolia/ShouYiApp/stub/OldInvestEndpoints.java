package com.zennolia.ShouYiApp.stub;

/** BackendStub 的接口：旧版投资与资讯页、选择器、下载 */
final class OldInvestEndpoints {

	static void register(BackendStub b) {
	}
}
