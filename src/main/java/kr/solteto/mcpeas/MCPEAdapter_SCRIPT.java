/*
 * Backs a list of downloadable script and mod entries: seven index-aligned lists hold each entry's
 * name, author, type, two image resource ids, description and asset file name, and getView binds
 * one list_row_big row from them. A row's button calls tryDownLoad, which copies the bundled asset
 * of that name into MCPE_ASSISTANT/SCRIPT&MOD on external storage through copyFile. When the copy
 * succeeds, it hands the file to an external launcher app through setScript or setMod.
 * BlProChecker picks the launcher package and falls back to BlChecker. The context must be a
 * ScriptActivity, since the copy path casts it to show and hide a loader.
 */
package kr.solteto.mcpeas;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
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

public class MCPEAdapter_SCRIPT extends BaseAdapter {

    /**
     * Used for resources, assets, toasts, starting activities and the ScriptActivity casts;
     * getView inflates rows with the parent's context instead.
     */
    Context mContext = null;
    /**
     * All seven lists share one index per entry; add and remove change every list together, so a
     * position reads the same entry in each.
     */
    private ArrayList<String> m_List_NAME = new ArrayList<String>();
    private ArrayList<String> m_List_AUTHOR = new ArrayList<String>();
    private ArrayList<String> m_List_TYPE = new ArrayList<String>();
    private ArrayList<Integer> m_List_IMG_I = new ArrayList<Integer>();
    /**
     * Drawable resource ids; for the second image, a value below 1 means the entry has none.
     */
    private ArrayList<Integer> m_List_IMG_II = new ArrayList<Integer>();
    private ArrayList<String> m_List_Explain = new ArrayList<String>();
    /**
     * Asset file name, reused as the file name under the external folder.
     */
    private ArrayList<String> m_List_DownLink = new ArrayList<String>();

    public MCPEAdapter_SCRIPT(Context context) {
        mContext = context;
    }

    /**
     * Appends to the end of every list, so the new entry's position equals getCount() before the
     * call.
     */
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
     * On the Integer lists the int argument selects the index overload, not removal by value. An
     * out-of-range index throws IndexOutOfBoundsException at the first list, before any list has
     * changed.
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
        // Values below 1 hide the second image and zero the weight of the image row. Other values
        // show it again at weight 1, as a recycled row may have hidden it.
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

        // A row whose type string has the same length as row 0's type imports as a script; any
        // other length imports as a mod. For example, if row 0's type has 6 characters, a row
        // whose type has 3 gets a listener passing false, so its file goes to setMod.
        if(m_List_TYPE.get(position).length() == m_List_TYPE.get(0).length()) {
            downBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the tap reads whatever link is at that
                    // index when it happens.
                    tryDownLoad(m_List_DownLink.get(position), true);
                }
            });
        } else {
            downBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryDownLoad(m_List_DownLink.get(position), false);
                }
            });
        }

        // Existence is checked only here; tryDownLoad never changes the label, which updates only
        // when getView runs for the row again.
        File fileONDEVICE = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SCRIPT&MOD/" + m_List_DownLink.get(position));
        if(fileONDEVICE.exists()) {
            downBtn.setText(mContext.getResources().getString(R.string.file_exist));
        } else {
            downBtn.setText(mContext.getResources().getString(R.string.downloada));
        }

        return convertView;
    }

    /**
     * Caches the row's child views in its tag so a recycled row skips the findViewById lookups.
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
     * Replaces the layout params outright with width 0, wrap_content height and the given weight,
     * so in a horizontal LinearLayout parent the width comes only from the weight; at weight 0 the
     * view gets none of the spare width. Margins from the old params are not kept.
     */
    public void setWeightHorizontal(LinearLayout v, int weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        v.setLayoutParams(params);
    }

    /**
     * Creates the target folder if needed, deletes any existing copy, then copies the asset again,
     * so every tap overwrites the file. The context must be a ScriptActivity or the cast throws.
     * The import intent is sent only if the copy succeeds.
     */
    public void tryDownLoad(String _name, boolean isScript) {
        File sdCard = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SCRIPT&MOD");
        if(!sdCard.exists()) sdCard.mkdirs();
        File fileONDEVICE = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SCRIPT&MOD/" + _name);
        boolean copied;
        // The old file is deleted before the loader shows; apart from that, both branches run the
        // same steps.
        if(fileONDEVICE.exists()) {
            fileONDEVICE.delete();
            ((ScriptActivity) mContext).showLoader();
            copied = copyFile(_name);
        }
        else {
            ((ScriptActivity) mContext).showLoader();
            copied = copyFile(_name);
        }
        if(!copied) return;
        // fileONDEVICE names the same path that copyFile just wrote.
        if(isScript) setScript(fileONDEVICE);
        else setMod(fileONDEVICE);
    }

    /**
     * Copies the asset of the same name into the external folder in 1024-byte chunks. On
     * IOException an error toast is shown instead and false is returned. The loader is hidden on
     * both paths, but only IOException is caught.
     */
    public boolean copyFile(String filename) {
        AssetManager assetManager = mContext.getAssets();
        InputStream in = null;
        OutputStream out = null;
        boolean copied = false;

        try {
            in = assetManager.open(filename);
            // The folder must already exist, and tryDownLoad creates it first; FileOutputStream
            // replaces any file at this path.
            String FILEPATH = Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SCRIPT&MOD/";
            String FILE = FILEPATH + filename;
            out = new FileOutputStream(FILE);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream, which ends the loop. Each write passes only the
            // bytes read, so a last chunk of 300 bytes is written as 300, not 1024.
            while((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }

            out.flush();
            out.close();
            // Nulling each stream after closing it stops the finally block from closing it again;
            // finally closes only what an exception left open.
            out = null;

            in.close();
            in = null;

            // Set only after both streams closed without an exception.
            copied = true;
            Toast.makeText(mContext, "DOWNLOAD SUCCESS", 2000).show();
        } catch (IOException e) {
            Toast.makeText(mContext, "ERROR OCCOURED", 2000).show();
        } finally {
            if(in != null) try { in.close(); } catch(IOException e) {}
            if(out != null) try { out.close(); } catch(IOException e) {}
        }
        ((ScriptActivity) mContext).hideLoader();
        return copied;
    }

    /**
     * Sends the file as a file URI to the launcher's script import activity, named explicitly in
     * the package that BlProChecker returns. The intent is always built, but when the result is
     * "NO" only a toast is shown and nothing starts.
     */
    public void setScript(File tar) {
        Intent intent = new Intent("net.zhuoweizhang.mcpelauncher.action.SET_SCRIPT");
        intent.setData(Uri.fromFile(tar));
        String cls = BlProChecker();
        intent.setClassName(cls, "net.zhuoweizhang.mcpelauncher.api.ImportScriptActivity");
        if(!"NO".equals(cls)) {
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "Install BlockLauncher First!", 2000).show();
        }
    }

    /**
     * Same flow as setScript, but with the patch action and patch import activity, for rows that
     * getView marks as mods.
     */
    public void setMod(File tar) {
        Intent intent = new Intent("net.zhuoweizhang.mcpelauncher.action.SET_PATCH");
        intent.setData(Uri.fromFile(tar));
        String cls = BlProChecker();
        intent.setClassName(cls, "net.zhuoweizhang.mcpelauncher.api.ImportPatchActivity");
        if(!"NO".equals(cls)) {
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "Install BlockLauncher First!", 2000).show();
        }
    }

    /**
     * Checks the package ending in .pro first; getPackageInfo throws NameNotFoundException when a
     * package is absent, which triggers the fallback to BlChecker.
     */
    public String BlProChecker() {
        String cls = "net.zhuoweizhang.mcpelauncher.pro";
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(cls, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            cls = BlChecker();
        }
        return cls;
    }

    /**
     * Returns the sentinel "NO" when this package is absent as well; setScript and setMod compare
     * against that exact string.
     */
    public String BlChecker() {
        String cls = "net.zhuoweizhang.mcpelauncher";
        PackageManager pm = mContext.getPackageManager();
        try {
            pm.getPackageInfo(cls, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            cls = "NO";
        }
        return cls;
    }
}
