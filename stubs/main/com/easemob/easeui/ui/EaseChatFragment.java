// Stand-in for EaseMob EaseUI (com.easemob.easeui.ui.EaseChatFragment): an empty Fragment, no chat view.
package com.easemob.easeui.ui;

import android.support.v4.app.Fragment;

/**
 * EaseUI 聊天界面。
 */
public class EaseChatFragment extends Fragment {
}
