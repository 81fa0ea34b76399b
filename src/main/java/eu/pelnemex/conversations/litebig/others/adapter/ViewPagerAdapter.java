/*
 * Supplies a ViewPager with one page per drawable resource id, and every page is inflated from the
 * same item layout. instantiateItem inflates a page, shows its image, attaches three click
 * handlers and sets which controls are visible from the page position. The page view it returns is
 * the key object that isViewFromObject matches and destroyItem removes. The next arrow moves the
 * pager it was given. The skip text and the start button both launch SubmitNumberActivity and then
 * finish the hosting activity, so pressing back does not return to these pages.
 */
package eu.pelnemex.conversations.litebig.others.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.login.SubmitNumberActivity;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * Used to inflate the page layouts, load drawables and build the launch intents; the starting
     * itself goes through the activity field.
     */
    private Context mContext;
    /**
     * Drawable ids in page order; getCount returns the length of this array, so each entry
     * produces exactly one page.
     */
    private int[] mResource;

    /**
     * Starts SubmitNumberActivity and is finished right after, which takes this screen off the
     * back stack.
     */
    private Activity activity ;
    /**
     * The pager that the next arrow moves. It is passed in so that a page can move its own host.
     */
    private ViewPager viewPager ;


    /**
     * Stores all four references as given. The resources array is read again on every getCount and
     * instantiateItem call.
     */
    public ViewPagerAdapter(Context context, int[] resources, ViewPager viewPager, Activity activity){
        mContext = context;
        mResource = resources;
        this.viewPager = viewPager ;
        this.activity = activity ;
    }


    @Override
    public int getCount() {
        return mResource.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check. instantiateItem returns the page view itself, so a page matches only its
        // own view, and the cast requires that root view to be a RelativeLayout.
        return view == (RelativeLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false so that inflate returns the page view itself, which is then added
        // to the container once, further down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_item_image, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image_pager_item);
        final ImageView imageViewPanah = (ImageView) view.findViewById(R.id.image_view_panah);
        final ImageView imageViewButtonStart = (ImageView) view.findViewById(R.id.image_view_button_start);
        final TextView textViewLewati = (TextView) view.findViewById(R.id.text_view_lewati);

        imageView.setImageResource(mResource[position]);

        imageViewPanah.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping the arrow on page 2 calls setCurrentItem(3, true). On position
                // 5 nothing happens.
                if (position < 5) { // 5 is the last page
                    final int newPos = position + 1;
                    viewPager.setCurrentItem(newPos, true);
                }
            }
        });

        textViewLewati.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Skip path. It behaves the same as the start button: it opens the number entry
                // screen and then finishes this activity.
                Intent toRegister = new Intent(mContext, SubmitNumberActivity.class);
                activity.startActivity(toRegister);
                activity.finish();
            }
        });

        // The start button is visible only on the page at position 5.
        imageViewButtonStart.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, SubmitNumberActivity.class);
                activity.startActivity(i);
                activity.finish();
            }
        });

        // Positions 0 to 4 show the arrow and the skip text and hide start. Position 5 hides both
        // and shows start. A position above 5 matches no branch and keeps the visibility set in
        // the layout file.
        if (position == 0) {
            imageViewPanah.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_panah_next));
            imageViewPanah.setVisibility(View.VISIBLE);
            textViewLewati.setVisibility(View.VISIBLE);
            imageViewButtonStart.setVisibility(View.GONE);
        } else if (position == 1) {
            imageViewPanah.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_panah_next));
            imageViewPanah.setVisibility(View.VISIBLE);
            textViewLewati.setVisibility(View.VISIBLE);
            imageViewButtonStart.setVisibility(View.GONE);
        } else if (position == 2) {
            imageViewPanah.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_panah_next));
            imageViewPanah.setVisibility(View.VISIBLE);
            textViewLewati.setVisibility(View.VISIBLE);
            imageViewButtonStart.setVisibility(View.GONE);
        } else if (position == 3) {
            imageViewPanah.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_panah_next));
            imageViewPanah.setVisibility(View.VISIBLE);
            textViewLewati.setVisibility(View.VISIBLE);
            imageViewButtonStart.setVisibility(View.GONE);
        } else if (position == 4) {
            imageViewPanah.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_panah_next));
            imageViewPanah.setVisibility(View.VISIBLE);
            textViewLewati.setVisibility(View.VISIBLE);
            imageViewButtonStart.setVisibility(View.GONE);
        } else if (position == 5) {
            imageViewPanah.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_panah_next));
            imageViewPanah.setVisibility(View.GONE);
            textViewLewati.setVisibility(View.GONE);
            imageViewButtonStart.setVisibility(View.VISIBLE);
        }


        // The pager expects instantiateItem to add the view to the container itself. The returned
        // view is the object later passed to isViewFromObject and destroyItem.
        container.addView(view);

        return  view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Receives the same view that instantiateItem returned and removes it from the pager.
        container.removeView((RelativeLayout)object);
    }
}
