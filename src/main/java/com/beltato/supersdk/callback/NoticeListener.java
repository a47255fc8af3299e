package com.beltato.supersdk.callback;

/**
 * 图片对话框事件回调
 */
public interface NoticeListener {
	/**
	 * 删除图片
	 * @param imageid 被删除的图片id
	 */
	void onDialogDelClick(String imageid);
}
