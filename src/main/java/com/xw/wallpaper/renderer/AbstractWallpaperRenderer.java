/*
 * Base renderer that adds request cancelling, a download-progress notification and audio switching
 * on top of JellyFishNativeWrapper. Requests collected in requests are cancelled and cleared
 * whenever an extra scene loads. Notifications are kept in a map keyed by path. updateAudioState
 * applies the saved audio preference either to every engine in the wallpaper service's list or
 * only to this renderer, depending on audioEnabled.
 */
package com.xw.wallpaper.renderer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;

import com.easy3d.core.JellyFishNativeWrapper;
import com.easy3d.core.wallpaper.E3dLiveWallpaperService;
import com.xw.wallpaper.request.XWRequest;
import com.xw.wallpaper.utils.DynamicLoader;
import com.xw.wallpaper.utils.UserPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractWallpaperRenderer extends JellyFishNativeWrapper {

	public static final String DISPLAY_METHOD_PARAM = "method=display";
	public static int instanceCount = 0;
	protected String notificationTitle = "";

	/**
	 * Selects the branch in updateAudioState: true applies the setting to each listed engine's
	 * wrapper, false applies it to this renderer only.
	 */
	boolean audioEnabled = false;
	protected ArrayList<XWRequest> requests = new ArrayList<XWRequest>();
	protected Map<String, Notification> notifications = new HashMap<String, Notification>();
	private NotificationManager notificationManager;
	private DynamicLoader loader;

	public AbstractWallpaperRenderer(Context context, Handler mRedrawHandler, boolean audioEnabled) {
		super(context, mRedrawHandler);
		this.audioEnabled = audioEnabled;
		loader = DynamicLoader.getInstance(mContext);
		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSurfaceDestroyed() {
		super.onSurfaceDestroyed();
	}

	@Override
	public void loadExtraScene() {
		// Cancels pending requests before the parent loads the next scene.
		releaseRequests();
		super.loadExtraScene();
	}


	/**
	 * 中止所有请求
	 */
	protected void releaseRequests() {
		// A null or empty list is skipped. After cancelling, the list is cleared so no request is
		// cancelled twice.
		if (requests != null && requests.size() > 0) {
			for (XWRequest request : requests) {
				request.cancel();
			}
			requests.clear();
		}
	}

	/**
	 * Posts a notification with a 0 to 100 progress bar starting at 0%, a downloading label
	 * followed by the title, and the current time. The notification is stored under path and shown
	 * under notifyId.
	 */
	private void showDownloadNotification(String path, String title, int notifyId) {

		Calendar cl = Calendar.getInstance();
		int hour = cl.get(Calendar.HOUR_OF_DAY);
		int minute = cl.get(Calendar.MINUTE);

		Notification notification = new Notification(loader.getDrawable("icon"),
				mContext.getResources().getText(loader.getString("downloading")) + title, System
						.currentTimeMillis());
		notification.contentView = new RemoteViews(mContext.getPackageName(),
				loader.getLayout("notification_item_progress"));
		notification.contentView.setProgressBar(loader.getId("notification_progressBar"), 100, 0,
				false);
		notification.contentView.setTextViewText(loader.getId("notification_textView"), mContext
				.getResources().getText(loader.getString("downloading"))
				+ title);
		notification.contentView.setTextViewText(loader.getId("progress_textView"), "0%");

		// Zero-pads the time to two digits each, so hour 9 and minute 5 show as 09:05, while 14
		// and 30 stay 14:30.
		String h = hour + "";
		String m = minute + "";
		if (hour < 10) {
			h = "0" + h;
		}
		if (minute < 10) {
			m = "0" + m;
		}

		notification.contentView.setTextViewText(loader.getId("textView_time"), h + ":" + m);

		notifications.put(path, notification);

		// 消息点击触发事件
		Intent app = new Intent(mContext, mContext.getClass());
		// Tapping reopens the context's own class. Request code 0 with FLAG_CANCEL_CURRENT
		// replaces any earlier matching pending intent, so only the newest one stays valid.
		PendingIntent detailIntent = PendingIntent.getActivity(mContext, 0, app,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = detailIntent;
		notificationManager.notify(notifyId, notification);
	}

	protected void updateAudioState() {
		// With no setting item, the preference is not read and true is passed to the same call
		// used below.
		if (mSettingItem != null) {
			boolean isChecked = UserPreferences.isAudioCheck(mContext);
			com.easy3d.core.b.c.a().b(isChecked);
			if (audioEnabled) {
				// Iterates the shared list while holding its lock. Cleared references and engines
				// whose b() returns null are skipped, and each remaining non-null wrapper gets the
				// checked state.
				synchronized (E3dLiveWallpaperService.b) {
					for (WeakReference<E3dLiveWallpaperService.a> ref : E3dLiveWallpaperService.b) {
						E3dLiveWallpaperService.a engineGLES2 = ref.get();
						if (engineGLES2 != null) {
							if (engineGLES2.b() != null) {
								JellyFishNativeWrapper wrapper = engineGLES2.a();
								if (wrapper != null) {
									wrapper.enableAudios(isChecked);
								}
							}
						}
					}
				}
			} else {
				enableAudios(isChecked);
			}

		} else {
			com.easy3d.core.b.c.a().b(true);
		}
	}

}
