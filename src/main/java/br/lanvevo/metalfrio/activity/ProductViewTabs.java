/*
 * Hosts two action-bar tabs, start and favourites, for one product whose id, description and
 * client flag come from the launching intent. Each tab selection builds a new fragment, hands it
 * the product data and passes it to replaceFragment, tagged with its class's simple name. The
 * client flag hides the up button and sends back presses to LoginActivity instead of only
 * finishing.
 */
package br.lanvevo.metalfrio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.fragment.TabFavoritosFragment;
import br.lanvevo.metalfrio.fragment.TabInicioFragment;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class ProductViewTabs extends MetalFrioActivity implements TabListener{
	
	private Bundle params;
	private Long id;
	private String desc;
	private boolean isCliente;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_view);
		
		
		params = getIntent().getExtras();
		id = params.getLong("id");
		desc = params.getString("desc");
		isCliente = params.getBoolean("is_cliente");
		
	    ActionBar actionBar = getSupportActionBar();
	    actionBar.setIcon(getResources().getDrawable(R.drawable.logo_metalfrio_ab));
	    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	    // The start tab is added as the selected one, so its fragment comes from onTabSelected
	    // rather than being created here.
	    actionBar.addTab(actionBar.newTab().setText(R.string.inicio).setTabListener(this), true);
	    actionBar.addTab(actionBar.newTab().setText(R.string.favoritos).setTabListener(this), false);
	    
	}
	
	@Override
	protected void onResume() {
		  super.onResume();
		  // Reapplied on every resume so the home/up button always matches the client flag.
		  if (isCliente) { 
			  getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			  getSupportActionBar().setHomeButtonEnabled(false);
		  } else { 
			  getSupportActionBar().setHomeButtonEnabled(true);
			  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		  }
		  getSupportActionBar().setDisplayShowTitleEnabled(false);
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed still runs after either branch.
		if (isCliente) { 
			showTop(LoginActivity.class);
		} else { 
			finish();
		}
		super.onBackPressed();
	}
	
	@Override
	protected void actionBarHomePressed() {
		finish();
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_product_listview, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the exit item is handled here; every item, including this one, is still passed to
		// super.
		if(item.getItemId()==R.id.menu_sair){
			showTop(LoginActivity.class);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		  Fragment fragment = null;
	        int idx = tab.getPosition();

	        // Position 0 builds the start tab with the description, the id and the client flag as
	        // an argument; position 1 builds favourites with only the id.
	        switch (idx) {
	            case 0: {
	            	 TabInicioFragment tabEachFragment = new TabInicioFragment();
	            	 tabEachFragment.setDesc(desc);
	            	 tabEachFragment.set_id(id);
	            	 Bundle args = new Bundle();
	            	 args.putBoolean("is_cliente", isCliente);
	            	 tabEachFragment.setArguments(args);
	            	 fragment = tabEachFragment; 
	                break;
	            }

	            case 1: {
	            	TabFavoritosFragment tabEachFragment = new TabFavoritosFragment();
	            	tabEachFragment.set_id(id);
	            	 fragment = tabEachFragment; 
	                break;
	            }
	        }
			replaceFragment(fragment, null, fragment.getClass().getSimpleName());
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		
	}

}
