/*
 * Backs a skin list with six parallel lists, one entry per row, filled by add and trimmed by
 * remove at the same index in all of them. getView inflates or reuses a row, fills its texts and
 * image from the lists at the row position, and wires the button to tryDownLoad with that row's
 * file name. The button label shows whether that file already sits in the SKIN folder on external
 * storage. tryDownLoad deletes any old copy, shows the host's loader and copies the bundled asset
 * of the same name. On success it hands the file to whichever receiving package BlProChecker
 * finds. The context must be a SkinActivity, since the download path casts it.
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MCPEAdapter_SKIN extends BaseAdapter {

	Context mContext;
	/**
	 * All six lists are parallel: index i in each holds one field of row i, so they must keep the
	 * same length.
	 */
	private ArrayList<String> m_List_NAME = new ArrayList<String>();
	private ArrayList<String> m_List_AUTHOR = new ArrayList<String>();
	private ArrayList<String> m_List_TYPE = new ArrayList<String>();
	private ArrayList<Integer> m_List_IMG = new ArrayList<Integer>();
	private ArrayList<String> m_List_Explain = new ArrayList<String>();
	private ArrayList<String> m_List_DownLink = new ArrayList<String>();
public MCPEAdapter_SKIN(Context context){
	mContext = context;
}
//------------------------------------
@Override
public int getCount() {

// Row count comes from the name list alone, which is right only while add and remove keep all six
// lists equal in size.
return m_List_NAME.size();
}
//------------------------------------
@Override
public Object getItem(int position) {
// Returns the row's name string, not a full record.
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
	 * Caches a row's child views so a recycled row skips findViewById; it is stored as the row's
	 * tag.
	 */
	TextView m_TextView_Name;
	TextView m_TextView_Author;
	TextView m_TextView_Type;
	ImageView m_ImgView;
	TextView m_TextView_Explain;
	Button m_Btn;
}
//------------------------------------
@Override
public View getView(final int pos, View convertView, ViewGroup parent) {
// Each reference is set either from a fresh inflate or from a recycled row's holder, so every
// setter below works on the same row either way.
TextView mtv_name;
TextView mtv_author;
TextView mtv_type;
ImageView miv_image;
TextView mtv_explain;
Button mbtn_download;


// A null convertView means no row to reuse: inflate list_row without attaching it, since the list
// attaches rows itself.
if(convertView == null){
Context context = parent.getContext();
LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
convertView=inflater.inflate(R.layout.list_row,parent,false);

//-----VIEW DECLARTION-----//
mtv_name = (TextView)convertView.findViewById(R.id.list_tv_name);
mtv_author = (TextView)convertView.findViewById(R.id.list_tv_author);
mtv_type = (TextView)convertView.findViewById(R.id.list_tv_type);
miv_image = (ImageView)convertView.findViewById(R.id.list_image);
mtv_explain = (TextView)convertView.findViewById(R.id.list_tv_explain);
mbtn_download = (Button)convertView.findViewById(R.id.list_btn_download);
//-----VIEW HOLDER-----//
CustomHolder mHolder = new CustomHolder();
mHolder.m_TextView_Name = mtv_name;
mHolder.m_TextView_Author = mtv_author;
mHolder.m_TextView_Type = mtv_type;
mHolder.m_TextView_Explain = mtv_explain;
mHolder.m_ImgView = miv_image;
mHolder.m_Btn = mbtn_download;

//-----SET VIEW TAG
convertView.setTag(mHolder);
}else{
// A recycled row carries the holder set in the branch above, so the cast holds for rows built by
// this adapter.
CustomHolder mHolder = (CustomHolder)convertView.getTag();
mtv_name = mHolder.m_TextView_Name;
mtv_author = mHolder.m_TextView_Author;
mtv_type = mHolder.m_TextView_Type;
mtv_explain = mHolder.m_TextView_Explain;
miv_image = mHolder.m_ImgView;
mbtn_download = mHolder.m_Btn;
}
//-----------------------------------------------------------------------------
//------------------------CONTENT DECLARATION----------------------------------------
//-----------------------------------------------------------------------------
//-----APPEAR NAME
mtv_name.setText(m_List_NAME.get(pos));
//-----APPEAR AUTHOR
mtv_author.setText(m_List_AUTHOR.get(pos));
//-----APPEAR TYPE
mtv_type.setText(m_List_TYPE.get(pos));
//-----APPEAR IMAGE
miv_image.setImageResource(m_List_IMG.get(pos));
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
// This label is overwritten by the existence check below.
mbtn_download.setText(mContext.getResources().getString(R.string.downloada));

//------------------------------------------------------------------------------------
//--------EXTRA STEP-----------------BUTTON VALIDATION
//------------------------------------------------------------------------------------
if(new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SKIN/" + m_List_DownLink.get(pos)).exists()){
	// The download entry doubles as the file name on disk, so an entry "a.png" checks
	// MCPE_ASSISTANT/SKIN/a.png under external storage.
	mbtn_download.setText(mContext.getResources().getString(R.string.file_exist));
}else{
	mbtn_download.setText(mContext.getResources().getString(R.string.downloada));
}

return convertView;
}
//---------------------TRY DOWNLOAD
public void tryDownLoad(String filename){
	// mkdirs creates MCPE_ASSISTANT and SKIN together when missing, so the output stream in
	// copyFile has a parent folder.
	File rootFolder = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SKIN");
	if(!rootFolder.exists())rootFolder.mkdirs();
	File rootDirFile = new File(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SKIN/" + filename);
	boolean copied;
	// An existing copy is deleted first, so a repeat tap writes a fresh copy; both branches then
	// show the loader and copy the same way.
	if(rootDirFile.exists()){
	
		rootDirFile.delete();
		((SkinActivity) mContext).showLoader();
		copied = copyFile(filename);
	}else{
		((SkinActivity) mContext).showLoader();
		copied = copyFile(filename);
	}
	// A failed copy hands the launcher nothing.
	if(copied) setSkin(rootDirFile);
}

//--------function about all
	public boolean isFileExist(String filename){

		// Looks in a MCPESKIN folder directly under external storage, not in the SKIN folder that
		// tryDownLoad and getView use.
		File destFile = new File(Environment.getExternalStorageDirectory() + "/MCPESKIN/" + filename);
		if(destFile.exists())return true;
		else return false;
		
		}
		/**
		 * Copies an asset into the MCPESKIN folder and toasts the outcome; it returns nothing and
		 * leaves the loader untouched.
		 */
		public void CopyFile(String filename){
		try (InputStream mStream = mContext.getAssets().open(filename);
		OutputStream oStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/MCPESKIN/" + filename)) {
		
		// Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
		byte[] buffer = new byte[1024];
		int length;
		while((length=mStream.read(buffer)) > 0){
		oStream.write(buffer,0,length);
		}
		oStream.flush();
		oStream.close();
		mStream.close();
		Toast.makeText(mContext, "DOWNLOAD SUCCESS", Toast.LENGTH_SHORT).show();
		
		} catch (IOException e) {
		Toast.makeText(mContext, "ERROR OCCOURED", Toast.LENGTH_SHORT).show();
		}
		
		}
		public void DeleteFile(String filename){
		// The result of delete is ignored, so a missing file passes silently.
		File deletefile = new File(Environment.getExternalStorageDirectory() + "/MCPESKIN/" + filename);
		deletefile.delete();
		}
		
		
		/**
		 * The filename is both the asset name and the target name, so both must match. The loader
		 * is hidden after both success and failure; the result tells whether the copy succeeded.
		 */
		public boolean copyFile(String filename){
			// Stays false unless the whole loop finished; an IOException from open, read or write
			// skips the assignment, and tryDownLoad then skips setSkin.
			boolean copied = false;

			try (InputStream mStream = mContext.getAssets().open(filename);
			OutputStream oStream = new FileOutputStream(Environment.getExternalStorageDirectory() + "/MCPE_ASSISTANT/SKIN/" + filename)) {
			
			byte[] buffer = new byte[1024];
			int length;
			while((length=mStream.read(buffer)) > 0){
			oStream.write(buffer,0,length);
			}
			oStream.flush();
			oStream.close();
			mStream.close();
			copied = true;
			Toast.makeText(mContext, "DOWNLOAD SUCCESS", 2000).show();

			} catch (IOException e) {
			Toast.makeText(mContext, "ERROR OCCOURED", 2000).show();

			}
			((SkinActivity) mContext).hideLoader();
			return copied;
			}
//********************
public void setSkin(File filename){
	// The intent carries the copied file as a file URI and names the target activity explicitly
	// inside whichever package BlProChecker returned.
	Intent intent = new Intent("net.zhuoweizhang.mcpelauncher.action.SET_SKIN");
	intent.setData(Uri.fromFile(filename));
	String cls = BlProChecker();
	intent.setClassName(cls, "net.zhuoweizhang.mcpelauncher.api.ImportSkinActivity");
	// "NO" is the value BlChecker returns when neither package is installed; the intent built with
	// it is never started.
	if(!"NO".equals(cls)){
		mContext.startActivity(intent);
	}else{
		Toast.makeText(mContext,"Install BlockLauncher First!", 2000).show();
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
	// Returns "NO" rather than null; setSkin compares against that exact string.
	return "NO";
	}
return "net.zhuoweizhang.mcpelauncher";
}
//***************************
		
//-----------------------------------------------------------------------------
//--------------------------HAVE TO ADD 6 times per "add" in list contens----------
//-----------------------------------------------------------------------------	
	public void add(String lbl_name,String lbl_author,String lbl_type,Integer lbl_image, String lbl_explain, String lbl_hidden_url ){
	// One entry per list keeps the indexes aligned; getView reads lbl_image as a drawable resource
	// id and lbl_hidden_url as both asset name and file name.
	m_List_NAME.add(lbl_name);
	m_List_AUTHOR.add(lbl_author);
	m_List_TYPE.add(lbl_type);
	m_List_IMG.add(lbl_image);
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
	m_List_IMG.remove(index);
	m_List_Explain.remove(index);
	m_List_DownLink.remove(index);
	}
	//--------------------------------
}
