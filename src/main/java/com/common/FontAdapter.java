/*
 * Lists font previews, one per file name in items, each loaded from the fonts asset folder.
 * getView reuses convertView when given one and sets the typeface on the itemfont TextView. It
 * also stores the file name in that view's tag, shows a fixed Latin-and-Arabic sample, and sizes
 * the cell to 75 by 68 dp. If any of these steps throws, the rest are skipped and the view is
 * returned as it is.
 */
package com.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telradex.R;

public class FontAdapter extends BaseAdapter {
  Activity context;
  private LayoutInflater inflater;
  private String[] items;

  public FontAdapter(Activity ctx, String[] items) {
    this.context = ctx;
    this.items = items;
    inflater = (LayoutInflater) ctx
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount() {
    return items.length;
  }

  /**
   * Returns null and 0 for every index, so the font name is available only from the text view's
   * tag.
   */
  public Object getItem(int i) {
    return null;
  }

  public long getItemId(int i) {
    return 0;
  }

  public View getView(final int position, View v, ViewGroup vg) {
    View vi = v;

    if (vi == null) {
      vi = inflater.inflate(R.layout.font_item, null);
    }
    TextView txt = (TextView) vi.findViewById(R.id.itemfont);
    try {
      Typeface tf = Typeface.createFromAsset(context.getAssets(),
          "fonts/" + items[position]);
      txt.setTypeface(tf);
      txt.setTag(items[position]);
      txt.setText("Abc تجربة");
      int height = dipToPixel(68);
      int width = dipToPixel(75);
      txt.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    } catch (Exception e) {

    }
    

    return vi;
  }
  
//Converting dip to pixel

private int dipToPixel(int dip) {
DisplayMetrics metrics = context.getResources().getDisplayMetrics();
// For example, 68 dp at density 2.0 gives 68*2+0.5 = 136.5, which the cast truncates to 136.
// Adding 0.5 makes the truncation round to the nearest pixel.
return (int) (dip * metrics.density + 0.5f);
}

}
