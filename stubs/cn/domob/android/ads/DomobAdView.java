// Stand-in for the Domob ad SDK: there is no ad network here (see README). It shows a plain
// banner of the given size and tells its listener that no ad came back; it serves no ad.
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {
	private final String publisherId;
	private final int widthDp;
	private final int heightDp;
	private String keyword;
	private String userGender;
	private String userBirthday;
	private String userPostcode;
	private DomobAdEventListener listener;

	public DomobAdView(Context context, String publisherId, String size) {
		super(context);
		this.publisherId = publisherId;
		String[] parts = size.split("x");
		widthDp = Integer.parseInt(parts[0]);
		heightDp = Integer.parseInt(parts[1]);
		setBackgroundColor(0xFFFFE082);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public void setUserBirthdayStr(String userBirthday) {
		this.userBirthday = userBirthday;
	}

	public void setUserPostcode(String userPostcode) {
		this.userPostcode = userPostcode;
	}

	public void setAdEventListener(DomobAdEventListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(widthDp * density), Math.round(heightDp * density));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onDomobAdFailed(this, DomobAdManager.ErrorCode.NO_AD_RETURNED);
		}
	}
}
