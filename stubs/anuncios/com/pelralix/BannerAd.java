// Stand-in for the ad network's banner: ads are not rebuilt here, so the banner is a plain placeholder.
package com.pelralix;

public class BannerAd {
	public static String banner = "<html><body style=\"margin:0;text-align:center\">Publicidad</body></html>";
}
