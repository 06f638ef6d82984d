// Stand-in for the Domob ad SDK: there is no ad network here (see README).
package cn.domob.android.ads;

public class DomobAdManager {
	public enum ErrorCode {
		NO_AD_RETURNED
	}
}
