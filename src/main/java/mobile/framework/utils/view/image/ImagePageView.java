package mobile.framework.utils.view.image;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of the image browser: the picture fitted whole into the page.
 */
public class ImagePageView extends ImageView {

	public ImagePageView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setScaleType(ScaleType.FIT_CENTER);
	}
}
