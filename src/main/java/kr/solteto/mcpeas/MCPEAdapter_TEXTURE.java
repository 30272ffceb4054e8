/*
 * Backs a texture pack list with seven parallel lists, one entry per row, filled by add and
 * trimmed by remove at the same index in each. getView inflates or reuses a big row, sets texts in
 * the shared app typeface, shows one or two preview images, and wires the button to tryDownLoad
 * with the row's file name. tryDownLoad clears any old copy in the TEXTURE_PACK folder, shows the
 * host's loader and copies the bundled asset of that name. On success it sends the file to the
 * package BlProChecker finds. The context must be a TextureActivity, since the download path casts
 * it.
 */
package kr.solteto.mcpeas;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

public class MCPEAdapter_TEXTURE extends BaseAdapter {

	Context mContext;
	private ArrayList<String> m_List_NAME = new ArrayList<String>();
	private ArrayList<String> m_List_AUTHOR = new ArrayList<String>();
	private ArrayList<String> m_List_TYPE = new ArrayList<String>();
	private ArrayList<Integer> m_List_IMG_I = new ArrayList<Integer>();
	/**
	 * Second preview per row; a value below 1 marks a row with no second image.
	 */
	private ArrayList<Integer> m_List_IMG_II = new ArrayList<Integer>();
	private ArrayList<String> m_List_Explain = new ArrayList<String>();
	private ArrayList<String> m_List_DownLink = new ArrayList<String>();
public MCPEAdapter_TEXTURE(Context context){
	mContext = context;
}
//------------------------------------
@Override
public int getCount() {

// Row count comes from the name list alone, which holds only while all seven lists stay equal in
// size.
return m_List_NAME.size();
}
//------------------------------------
@Override
public Object getItem(int position) {
return m_List_NAME.get(position);
}
//------------------------------------
@Override
public long getItemId(int position) {
// The id is the position itself, so ids shift after remove.
return position;
}
//------------------------------------
private class CustomHolder {
	/**
	 * Caches the row's child views, both images included, so a recycled row skips findViewById.
	 */
	TextView m_TextView_Name;
	TextView m_TextView_Author;
	TextView m_TextView_Type;
	ImageView m_ImgView_i;
	ImageView m_ImgView_ii;
	TextView m_TextView_Explain;
	Button m_Btn;
}
//------------------------------------
@Override
public View getView(final int pos, View convertView, ViewGroup parent) {
TextView mtv_name;
TextView mtv_author;
TextView mtv_type;
ImageView miv_image_i;
ImageView miv_image_ii;
TextView mtv_explain;
Button mbtn_download;


// A null convertView means no row to reuse: inflate list_row_big without attaching it, since the
// list attaches rows itself.
if(convertView == null){
Context context = parent.getContext();
LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
convertView=inflater.inflate(R.layout.list_row_big,parent,false);

//-----VIEW DECLARTION-----//
mtv_name = (TextView)convertView.findViewById(R.id.list_tv_name);
mtv_author = (TextView)convertView.findViewById(R.id.list_tv_author);
mtv_type = (TextView)convertView.findViewById(R.id.list_tv_type);
miv_image_i = (ImageView)convertView.findViewById(R.id.list_image_i);
miv_image_ii = (ImageView)convertView.findViewById(R.id.list_image_ii);
mtv_explain = (TextView)convertView.findViewById(R.id.list_tv_explain);
mbtn_download = (Button)convertView.findViewById(R.id.list_btn_download);
//-----VIEW HOLDER-----//
CustomHolder mHolder = new CustomHolder();
mHolder.m_TextView_Name = mtv_name;
mHolder.m_TextView_Author = mtv_author;
mHolder.m_TextView_Type = mtv_type;
mHolder.m_TextView_Explain = mtv_explain;
mHolder.m_ImgView_i = miv_image_i;
mHolder.m_ImgView_ii = miv_image_ii;
mHolder.m_Btn = mbtn_download;

//-----SET VIEW TAG
convertView.setTag(mHolder);
}else{
// A recycled row carries the holder set above, so the cast holds for rows from this adapter.
CustomHolder mHolder = (CustomHolder)convertView.getTag();
mtv_name = mHolder.m_TextView_Name;
mtv_author = mHolder.m_TextView_Author;
mtv_type = mHolder.m_TextView_Type;
mtv_explain = mHolder.m_TextView_Explain;
miv_image_i = mHolder.m_ImgView_i;
miv_image_ii = mHolder.m_ImgView_ii;
mbtn_download = mHolder.m_Btn;
}
//-----------------------------------------------------------------------------
//------------------------CONTENT DECLARATION----------------------------------------
//-----------------------------------------------------------------------------
//-----APPEAR NAME
mtv_name.setText(m_List_NAME.get(pos));
// The typeface is the static one the application class loads in onCreate, shared by all rows.
mtv_name.setTypeface(MCSPapplication.MCPESP_FONT);
//-----APPEAR AUTHOR
mtv_author.setText(m_List_AUTHOR.get(pos));
mtv_author.setTypeface(MCSPapplication.MCPESP_FONT);
//-----APPEAR TYPE
mtv_type.setText(m_List_TYPE.get(pos));
mtv_type.setTypeface(MCSPapplication.MCPESP_FONT);
//-----APPEAR IMAGE
miv_image_i.setImageResource(m_List_IMG_I.get(pos));
// A second image value below 1 means the row has no second image. The image is hidden and the
// weight of the image layout is set to 0; otherwise both are restored for a recycled row.
if(m_List_IMG_II.get(pos) < 1){
	miv_image_ii.setVisibility(View.GONE);
	setWeightHorizontal((LinearLayout)convertView.findViewById(R.id.list_imglay),0);
}else{
	miv_image_ii.setVisibility(View.VISIBLE);
	setWeightHorizontal((LinearLayout)convertView.findViewById(R.id.list_imglay),1);
	miv_image_ii.setImageResource(m_List_IMG_II.get(pos));
}
//-----APPEAR EXPLAIN
mtv_explain.setText(m_List_Explain.get(pos));
//-----STUFF ABOUT BUTTON, LINK
mbtn_download.setOnClickListener(new Button.OnClickListener(){

@Override
public void onClick(View v) {
// pos is final and captured, so a click downloads the file of the row this view was last bound to;
// rebinding replaces the listener.
tryDownLoad(m_List_DownLink.get(pos));
};
});

//------------------------------------------------------------------------------------
//--------EXTRA STEP-----------------BUTTON VALIDATION
//------------------------------------------------------------------------------------
if(new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/TEXTURE_PACK/" + m_List_DownLink.get(pos)).exists()){
	// The download entry is also the file name on disk, so "a.zip" checks
	// MCPE_ASSISTANT/TEXTURE_PACK/a.zip under external storage.
	mbtn_download.setText(mContext.getResources().getString(R.string.file_exist));
}else{
	mbtn_download.setText(mContext.getResources().getString(R.string.downloada));
}

return convertView;
}
//---------------------TRY DOWNLOAD
public void tryDownLoad(String filename){
	// mkdirs creates both folder levels when missing, so the output stream in copyFile has a
	// parent.
	File rootFolder = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/TEXTURE_PACK");
	if(!rootFolder.exists())rootFolder.mkdirs();
	File rootDirFile = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/TEXTURE_PACK/" + filename);
	boolean copied;
	// An existing copy is deleted first, so a repeat tap writes a fresh copy; both branches then
	// show the loader and copy alike.
	if(rootDirFile.exists()){
	
		rootDirFile.delete();
		((TextureActivity) mContext).showLoader();
		copied = copyFile(filename);
	}else{
		((TextureActivity) mContext).showLoader();
		copied = copyFile(filename);
	}
	// Runs only when the copy succeeded.
	if(copied) setTexturepack(rootDirFile);
}

//--------function about all
		public boolean copyFile(String filename){
			// Stays false unless the whole loop finished; an IOException from open, read or write
			// skips the assignment and the toast reports the error.
			boolean copied = false;

			try (InputStream mStream = mContext.getAssets().open(filename);
			OutputStream oStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/TEXTURE_PACK/" + filename)) {
			byte[] buffer = new byte[1024];
			int length;
			// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
			while((length=mStream.read(buffer)) > 0){
			oStream.write(buffer,0,length);
			}
			oStream.flush();
			oStream.close();
			mStream.close();
			copied = true;
			Toast.makeText(mContext, "DOWNLOAD SUCCESS", Toast.LENGTH_SHORT).show();
			
			} catch (IOException e) {
			Toast.makeText(mContext, "ERROR OCCOURED", Toast.LENGTH_SHORT).show();
			}
			((TextureActivity) mContext).hideLoader();
			return copied;
			}
//********************
public void setTexturepack(File filename){
	// The file goes as a file URI to an activity named explicitly inside the package BlProChecker
	// returned.
	Intent intent = new Intent("net.zhuoweizhang.mcpelauncher.action.SET_TEXTUREPACK");
	intent.setData(Uri.fromFile(filename));
	String cls = BlProChecker();
	intent.setClassName(cls, "net.zhuoweizhang.mcpelauncher.api.ImportTexturepackActivity");
	// "NO" marks that neither package is installed; then the intent is never started and only a
	// toast shows.
	if(!"NO".equals(cls)){
		mContext.startActivity(intent);
	}else{
		Toast.makeText(mContext,"Install BlockLauncher First!", Toast.LENGTH_SHORT).show();
	}
	
}
//--------------------------------------------
public String BlProChecker(){
	// Tries the pro package first and falls back to BlChecker only when it is missing, so with
	// both installed the pro one wins.
	final PackageManager MPM = mContext.getPackageManager();
	try{
		MPM.getPackageInfo("net.zhuoweizhang.mcpelauncher.pro", PackageManager.GET_ACTIVITIES);
	}catch(PackageManager.NameNotFoundException e){
		return BlChecker();
	}
return "net.zhuoweizhang.mcpelauncher.pro";
}
public String BlChecker(){
	final PackageManager MPM = mContext.getPackageManager();
	try{
		MPM.getPackageInfo("net.zhuoweizhang.mcpelauncher", PackageManager.GET_ACTIVITIES);
	}catch(PackageManager.NameNotFoundException e){
	// Returns "NO" rather than null; setTexturepack compares against that exact string.
	return "NO";
	}
return "net.zhuoweizhang.mcpelauncher";
}
//***************************


public void setWeightHorizontal(LinearLayout _target, int _weight){
    // Width 0 plus a weight lets a horizontal LinearLayout parent size this child by its share of
    // spare width; weight 0 gives it no share. The new params replace the old ones whole, margins
    // included.
    LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
    _params.weight = _weight;
    _target.setLayoutParams(_params);
}
//-----------------------------------------------------------------------------
//--------------------------HAVE TO ADD 7 times per "add" in list contens----------
//-----------------------------------------------------------------------------	
	public void add(String lbl_name,String lbl_author,String lbl_type,Integer lbl_image_i,Integer lbl_image_ii, String lbl_explain, String lbl_hidden_url ){
	// One entry per list keeps indexes aligned; lbl_image_ii below 1 means no second image, and
	// lbl_hidden_url serves as both asset and file name.
	m_List_NAME.add(lbl_name);
	m_List_AUTHOR.add(lbl_author);
	m_List_TYPE.add(lbl_type);
	m_List_IMG_I.add(lbl_image_i);
	m_List_IMG_II.add(lbl_image_ii);
	m_List_Explain.add(lbl_explain);
	m_List_DownLink.add(lbl_hidden_url);
	}
	//--------------------------------
	public void remove(int index){
	// An out-of-range index throws at the first list, before any list changes, so the lists stay
	// aligned.
	m_List_NAME.remove(index);
	m_List_AUTHOR.remove(index);
	m_List_TYPE.remove(index);
	m_List_IMG_I.remove(index);
	m_List_IMG_II.remove(index);
	m_List_Explain.remove(index);
	m_List_DownLink.remove(index);
	}
	//--------------------------------
}
