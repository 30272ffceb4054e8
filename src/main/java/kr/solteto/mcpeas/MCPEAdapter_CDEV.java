/*
 * List adapter that pairs each text with an image resource in two parallel lists. add and remove
 * keep the lists in step, so index i of one matches index i of the other. getCount and getItem use
 * the text list. getView inflates list_row_cdev once per row view, caches its two child views in a
 * holder stored as the view's tag, and on reuse fills them from the lists at the given position.
 */
package kr.solteto.mcpeas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MCPEAdapter_CDEV extends BaseAdapter
{		
	Context mContext;	
	
	private ArrayList<String> m_List_TV = new ArrayList<String>();
	private ArrayList<Integer> m_List_IMG = new ArrayList<Integer>();
	
	public MCPEAdapter_CDEV(Context c) {
		mContext = c;	
	}
	
	public int getCount() {
		return m_List_TV.size(); 
	}
	
	public Object getItem(int position) {		
		return m_List_TV.get(position); 
	}
	
	public long getItemId(int position) {		
		return position; 
	}
		
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final Context context = parent.getContext();
		TextView tv = null ;
		ImageView iv = null ;
		
		if ( convertView == null )
		{			
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			convertView = inflater.inflate(R.layout.list_row_cdev, parent, false);
			
			tv = (TextView) convertView.findViewById(R.id.list_cdev_tv) ;
			iv = (ImageView) convertView.findViewById(R.id.list_cdev_img);
			
			CustomHolder holder = new CustomHolder();
			holder.m_TextView_Tv = tv;
			holder.m_ImgView = iv;
			
			convertView.setTag(holder);
		}
		else
		{
			CustomHolder holder = (CustomHolder) convertView.getTag();
			
			tv = holder.m_TextView_Tv ;
			iv = holder.m_ImgView;
		}    
		
		tv.setText(m_List_TV.get(position));
		iv.setImageResource(m_List_IMG.get(position));
		
		return convertView;
	}
	
	/**
	 * m_img is unboxed by setImageResource in getView, so it must not be null.
	 */
	public void add(String m_tv, Integer m_img) {
		m_List_TV.add(m_tv);
		m_List_IMG.add(m_img);
	}
	
	/**
	 * Both calls use remove(int), so they drop the entry at that index rather than an equal value;
	 * later rows shift down by one.
	 */
	public void remove(int position) {
		m_List_TV.remove(position);
		m_List_IMG.remove(position);
	}
	
	private class CustomHolder
	{
		ImageView m_ImgView;
		TextView m_TextView_Tv ;		
	}
}
