/*
 * Shows a list of two other apps, each with an icon and a title, and opens an app's store page
 * when its row is tapped. onCreate builds three parallel arrays in which one index describes one
 * app. It hands them to AppAdapter, which reads them by list position to fill and wire each row.
 */
package jalrerix.start.jalrerix_dict;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class Apps extends AppCompatActivity
{
    ListView listView;
    AppAdapter appAdapter;
    int[] images_id;
    String[] titles_id;
    String[] apps_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps_items);

        listView = (ListView) findViewById(R.id.apps_listview);

        images_id = new int[]{R.mipmap.trar,  R.mipmap.enar};
        titles_id = new String[]{
                getResources().getString(R.string.app1),
                getResources().getString(R.string.app2) };

        // Package names, in the same order as the images and titles; each one completes the store
        // URL that getView builds.
        apps_id=new String[]{"tr_ar.start.tr_ar_dict","org.en_ar.fgs.en_ar_dict"};

        appAdapter = new AppAdapter(this, R.layout.more_apps_item_adapter,images_id,titles_id,apps_id);
        listView.setAdapter(appAdapter);
    }

    /**
     * Reads the three arrays by position. getCount takes its length from apps_id, so images_id and
     * titles_id need at least as many entries, or getView throws an
     * ArrayIndexOutOfBoundsException.
     */
    class AppAdapter extends BaseAdapter
    {
        int[] images_id;
        String[] titles_id;
        String[] apps_id;
        int res;

        Context context;

        AppAdapter(Context context, int res, int[] images_id, String[] titles_id,String[] apps_id)
        {
            this.context = context;
            this.res=res;
            this.images_id=images_id;
            this.titles_id=titles_id;
            this.apps_id=apps_id;
        }

        public int getImage(int position)
        {
            return images_id[position];
        }

        public String getTitle(int position)
        {
            return titles_id[position];
        }

        public String getId(int position)
        {
            return apps_id[position];
        }

        @Override
        public int getCount()
        {
            return apps_id.length;
        }

        /**
         * Rows are built straight from the arrays, so no item object is returned; the position
         * itself serves as the row id.
         */
        @Override
        public Object getItem(int i)
        {
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // A recycled row view is reused as it is; only a null one is inflated from the layout
            // resource, without attaching it to the parent.
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(res, viewGroup, false);
            }
            final int image = getImage(i);
            final String title = getTitle(i);
            final String id = getId(i);

            LinearLayout linearLayout=(LinearLayout) view.findViewById(R.id.apps_linear_layout);

            TextView tv_title = (TextView) view.findViewById(R.id.more_apps_title_id);
            TextView tv_image = (TextView) view.findViewById(R.id.more_apps_icon_id);

            tv_title.setText(title);

            // The store URL is the fixed details prefix followed by the package name at this
            // position.
            final String link_apps = "https://play.google.com/store/apps/details?id=" + id;

            tv_image.setBackgroundResource(image);

            // The row layout, the title and the icon each get the same listener, so a tap anywhere
            // on the row sends an ACTION_VIEW intent for that URL through the enclosing activity.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link_apps));
                    startActivity(intent);
                }
            });

            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link_apps));
                    startActivity(intent);
                }
            });

            tv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link_apps));
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
