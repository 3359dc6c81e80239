/*
 * Shows one recipe from the "name", "recipe" and "picture" extras: the name as text, the recipe as
 * HTML in a WebView, and a thumbnail that ImageLoader fetches from a fixed base address followed
 * by the picture name. Unlike PreOpDetailActivity, it has no empty-picture check, so the image
 * view always stays visible and always gets a load request.
 */
package com.talbetix.texas.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetix.texas.util.ImageLoader;

public class RecipesDetailActivity extends BaseActivity
{
	
	ImageView receips_details_page_imageView;
	TextView receips_details_page_name;
	WebView receips_details_page_descri;
	ImageLoader imageloader;
	LinearLayout recipesDetailsllContent, recipesDetailslldesign;
	String name1 = "", recipe1 = "", picture1 = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		recipesDetailsllContent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		recipesDetailslldesign = (LinearLayout) getLayoutInflater().inflate( R.layout.recipes_details, null);
		recipesDetailsllContent.addView(recipesDetailslldesign);
		
		receips_details_page_name = (TextView) recipesDetailsllContent.findViewById(R.id.receips_details_page_name);
		receips_details_page_descri = (WebView) recipesDetailsllContent.findViewById(R.id.receips_details_page_descri);
		receips_details_page_imageView = (ImageView) recipesDetailsllContent.findViewById(R.id.receips_details_page_imageView);
		
		// The application context is used, so the loader is not tied to this screen's context.
		imageloader = new ImageLoader(getApplicationContext());
		
		// All three extras are read before any view is filled, and the recipe string is handed to
		// loadData as given.
		Bundle extras = getIntent().getExtras();
		name1 = extras.getString("name");
		recipe1 = extras.getString("recipe");
		picture1 = extras.getString("picture");
		
		receips_details_page_name.setText(name1);
		// The recipe string is rendered as an HTML document in UTF-8.
		receips_details_page_descri.loadData(recipe1, "text/html", "UTF-8");
		
		try
		{
			// With an empty picture name, the tag and the requested address are just the bare
			// thumbnail base address.
			receips_details_page_imageView.setTag( "http://www.media-host.example/apps/uploads/recipe/thumb/" + picture1);
			imageloader.displayImage( "http://www.media-host.example/apps/uploads/recipe/thumb/" + picture1, this, receips_details_page_imageView);
		}
		catch (Exception e)
		{
			// Any failure while starting the image load only leaves a stack trace, and the name
			// and recipe still show.
			e.printStackTrace();
		}
	}
}
