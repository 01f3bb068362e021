/*
 * Pager adapter that turns each Imagem in the list into an ImageView page. getView inflates the
 * item layout, reads the image bytes by the item's name through FileUtils and decodes them into a
 * drawable. Tapping a page opens ZoomProductActivity with that name in the "image" extra.
 */
package br.lanvevo.metalfrio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import br.lanvevo.metalfrio.R;
import br.livroandroid.sherlock.adapter.BasePagerAdapter;
import br.livroandroid.utils.FileUtils;

import java.io.IOException;
import java.util.List;

public class ImagensPagerAdapter extends BasePagerAdapter{
    /**
     * Kept to start the zoom screen and to supply resources for the decoded bitmap.
     */
    private final Context context;
 
    public ImagensPagerAdapter(Context ctx, List<?> list) {
        super(ctx, list);
        context = ctx;
    }
 
    public ImagensPagerAdapter(Context ctx, List<?> list, View.OnClickListener click) {
        super(ctx, list, click);
        context = ctx;
    }
 
    @Override
    public int getCount() {
        return super.getCount();
    }
 
    @Override
    public View getView(int position, LayoutInflater inflater) {
         
        View view = inflater.inflate(R.layout.adapter_imageview, null, false);
         
        // List elements must be Imagem; any other type fails this cast.
        Imagem p = (Imagem) list.get(position);
        String nomeImg = p.urlImagem;
     
        ImageView img = (ImageView) view.findViewById(R.id.image);
        img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,ZoomProductActivity.class);
				it.putExtra("image", nomeImg);
				context.startActivity(it);
			}
		});
        // A read failure is only printed, and the page is still returned, showing no image.
        try {
        
        	
        	byte[] b = FileUtils.getFileAssetsBytes(context, nomeImg, "UTF-8");
        	Bitmap bm =BitmapFactory.decodeByteArray(b, 0, b.length);
        	
        	
           Drawable d = new BitmapDrawable(context.getResources(), bm); 
           img.setImageDrawable(d);
        
        } catch (IOException e) {
            e.printStackTrace();
             
        }
        return view;
    }
}
