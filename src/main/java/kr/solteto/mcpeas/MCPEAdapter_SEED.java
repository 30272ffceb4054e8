/*
 * Backs a list of downloadable seed entries, using seven index-aligned lists for each entry's
 * name, author, type, two image ids, description and asset file name; getView binds one
 * list_row_big row from them. A row's button calls tryDownLoad, which makes sure the
 * MCPE_ASSISTANT/SEED folder exists on external storage, deletes any existing copy and calls
 * copyFile to write the bundled asset of that name there. No import step follows: the copied file
 * stays in the folder. The button label shows, at bind time, whether it exists. The context must
 * be a SeedActivity, since the copy path casts it to show and hide a loader.
 */
package kr.solteto.mcpeas;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MCPEAdapter_SEED extends BaseAdapter {

    /**
     * Used for resources, assets, toasts and the SeedActivity casts; rows inflate with the
     * parent's context.
     */
    Context mContext = null;
    /**
     * One index per entry across all seven lists; add and remove keep their lengths equal.
     */
    private ArrayList<String> m_List_NAME = new ArrayList<String>();
    private ArrayList<String> m_List_AUTHOR = new ArrayList<String>();
    private ArrayList<String> m_List_TYPE = new ArrayList<String>();
    private ArrayList<Integer> m_List_IMG_I = new ArrayList<Integer>();
    /**
     * A value below 1 means the entry has no second image.
     */
    private ArrayList<Integer> m_List_IMG_II = new ArrayList<Integer>();
    private ArrayList<String> m_List_Explain = new ArrayList<String>();
    /**
     * Asset file name, also used as the copied file's name under the SEED folder.
     */
    private ArrayList<String> m_List_DownLink = new ArrayList<String>();

    public MCPEAdapter_SEED(Context context) {
        mContext = context;
    }

    public void add(String name, String author, String type, Integer img_i, Integer img_ii, String explain, String downLink)
    {
        m_List_NAME.add(name);
        m_List_AUTHOR.add(author);
        m_List_TYPE.add(type);
        m_List_IMG_I.add(img_i);
        m_List_IMG_II.add(img_ii);
        m_List_Explain.add(explain);
        m_List_DownLink.add(downLink);
    }

    /**
     * The int argument removes by index on the Integer lists too; a bad index throws before any
     * list changes.
     */
    public void remove(int _position)
    {
        m_List_NAME.remove(_position);
        m_List_AUTHOR.remove(_position);
        m_List_TYPE.remove(_position);
        m_List_IMG_I.remove(_position);
        m_List_IMG_II.remove(_position);
        m_List_Explain.remove(_position);
        m_List_DownLink.remove(_position);
    }

    @Override
    public int getCount() {
        return m_List_NAME.size() ;
    }

    @Override
    public Object getItem(int position) {
        // Only the name is returned as the item.
        return m_List_NAME.get(position) ;
    }

    @Override
    public long getItemId(int position) {
        return position ;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        TextView tv_name;
        TextView tv_author;
        TextView tv_type;
        ImageView img_i;
        ImageView img_ii;
        TextView tv_explain;
        Button downBtn;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_row_big, parent, false);
            tv_name = (TextView)convertView.findViewById(R.id.list_tv_name);
            tv_author = (TextView)convertView.findViewById(R.id.list_tv_author);
            tv_type = (TextView)convertView.findViewById(R.id.list_tv_type);
            img_i = (ImageView)convertView.findViewById(R.id.list_image_i);
            img_ii = (ImageView)convertView.findViewById(R.id.list_image_ii);
            tv_explain = (TextView)convertView.findViewById(R.id.list_tv_explain);
            downBtn = (Button)convertView.findViewById(R.id.list_btn_download);

            CustomHolder holder = new CustomHolder();
            holder.m_TextView_Name = tv_name;
            holder.m_TextView_Author = tv_author;
            holder.m_TextView_Type = tv_type;
            holder.m_TextView_Explain = tv_explain;
            holder.m_ImgView_i = img_i;
            holder.m_ImgView_ii = img_ii;
            holder.m_Btn = downBtn;

            convertView.setTag(holder);
        } else {
            CustomHolder holder = (CustomHolder) convertView.getTag();
            tv_name = holder.m_TextView_Name;
            tv_author = holder.m_TextView_Author;
            tv_type = holder.m_TextView_Type;
            tv_explain = holder.m_TextView_Explain;
            img_i = holder.m_ImgView_i;
            img_ii = holder.m_ImgView_ii;
            downBtn = holder.m_Btn;
        }

        tv_name.setText(m_List_NAME.get(position));
        tv_name.setTypeface(MCSPapplication.MCPESP_FONT);
        tv_author.setText(m_List_AUTHOR.get(position));
        tv_author.setTypeface(MCSPapplication.MCPESP_FONT);
        tv_type.setText(m_List_TYPE.get(position));
        tv_type.setTypeface(MCSPapplication.MCPESP_FONT);

        img_i.setImageResource(m_List_IMG_I.get(position));
        // A value below 1 hides the second image and zeroes the weight of the image row. Other
        // values restore both, for a recycled row that had hidden them.
        LinearLayout l = (LinearLayout) convertView.findViewById(R.id.list_imglay);
        if(m_List_IMG_II.get(position) < 1) {
            img_ii.setVisibility(View.GONE);
            setWeightHorizontal(l, 0);
        } else {
            img_ii.setVisibility(View.VISIBLE);
            setWeightHorizontal(l, 1);
            img_ii.setImageResource(m_List_IMG_II.get(position));
        }
        tv_explain.setText(m_List_Explain.get(position));


        // Replaced on every bind so a recycled button targets the current position; unlike the
        // script list, every row takes the same download path.
        downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryDownLoad(m_List_DownLink.get(position));
            }
        });

        // Checked only while binding; the label changes only when the row is bound again.
        File fileONDEVICE = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SEED/" + m_List_DownLink.get(position));
        if(fileONDEVICE.exists()) {
            downBtn.setText(mContext.getResources().getString(R.string.file_exist));
        } else {
            downBtn.setText(mContext.getResources().getString(R.string.downloada));
        }

        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows skip findViewById.
     */
    private class CustomHolder {
        TextView m_TextView_Name;
        TextView m_TextView_Author;
        TextView m_TextView_Type;
        ImageView m_ImgView_i;
        ImageView m_ImgView_ii;
        TextView m_TextView_Explain;
        Button m_Btn;
    }

    /**
     * Swaps in new params with width 0 and the given weight, so a horizontal LinearLayout parent
     * sizes the view by weight alone; weight 0 gives it no spare width.
     */
    public void setWeightHorizontal(LinearLayout v, int weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        v.setLayoutParams(params);
    }

    /**
     * Deletes any existing copy and copies again, so every tap overwrites the file. The cast
     * throws ClassCastException unless the context is a SeedActivity.
     */
    public void tryDownLoad(String _name) {
        File sdCard = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SEED");
        if(!sdCard.exists()) sdCard.mkdirs();
        File fileONDEVICE = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SEED/" + _name);
        if(fileONDEVICE.exists()) {
            fileONDEVICE.delete();
            ((SeedActivity) mContext).showLoader();
            copyFile(_name);
        }
        else {
            ((SeedActivity) mContext).showLoader();
            copyFile(_name);
        }
    }

    /**
     * Copies the asset into the SEED folder in 1024-byte chunks, with a success or error toast.
     * Only IOException is caught, and the loader is hidden after the finally block on both of
     * those paths. Nothing is returned, so tryDownLoad cannot tell whether the copy worked.
     */
    public void copyFile(String filename) {
        AssetManager assetManager = mContext.getAssets();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open(filename);
            // tryDownLoad creates this folder before calling; FileOutputStream replaces any
            // existing file.
            String FILEPATH = Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SEED/";
            String FILE = FILEPATH + filename;
            out = new FileOutputStream(FILE);

            byte[] buffer = new byte[1024];
            int read;
            // The loop stops at -1, the end of the stream; a last partial chunk, such as 300
            // bytes, is written at its true length.
            while((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

            out.flush();
            out.close();
            // Nulled after closing so finally closes only streams that an exception left open.
            out = null;

            in.close();
            in = null;

            Toast.makeText(mContext, "DOWNLOAD SUCCESS", 2000).show();
        } catch (IOException e) {
            Toast.makeText(mContext, "ERROR OCCOURED", 2000).show();
        } finally {
            if(in != null) try { in.close(); } catch(IOException e) {}
            if(out != null) try { out.close(); } catch(IOException e) {}
        }
        ((SeedActivity) mContext).hideLoader();
    }
}
