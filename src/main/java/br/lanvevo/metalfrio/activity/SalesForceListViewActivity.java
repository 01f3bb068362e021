/*
 * Fills a list of entries from MetalFrioService each time the screen resumes and opens a tabbed
 * product view for the tapped entry. On resume a Task hides the list, loads the entries into the
 * shared list field, then shows the list again behind a new ListViewAdapter. Click handling reads
 * that same list field by position, so the adapter and the lookup always index the same entries.
 * The exit menu item returns to the login screen.
 */
package br.lanvevo.metalfrio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.adapter.ListViewAdapter;
import br.lanvevo.metalfrio.domain.MetalFrioService;
import br.lanvevo.metalfrio.view.GenericListView;
import br.livroandroid.sherlock.utils.Task;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

public class SalesForceListViewActivity extends MetalFrioActivity {
	/**
	 * Written by the load task and read by the click listener; it is null until the first load
	 * completes.
	 */
	private List<GenericListView> list;
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_listview);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_metalfrio_ab));
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(onItemClick());
	}

	/**
	 * Passes the tapped entry's id and desc to ProductViewTabs under the keys "id" and "desc";
	 * position 2 reads the third entry of the list that built the current adapter.
	 */
	private AdapterView.OnItemClickListener onItemClick() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				GenericListView v = list.get(position);
				bundle.putLong("id", v.id);
				bundle.putString("desc", v.desc);
				show(ProductViewTabs.class, bundle);
			}
		};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_product_listview, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_sair) {
			showTop(LoginActivity.class);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the task in onResume rather than onCreate reloads the entries whenever the user
		// comes back to this screen.
		startTaskOffline(TaskListView());
	}

	private Task TaskListView() {
		return new Task() {
			@Override
			public void preExecute() throws Exception {
				// Hiding the list during the load keeps stale rows from being tapped while the
				// field is being replaced.
				goneView(R.id.listview);
			}

			@Override
			public void execute() throws Exception {
				list = MetalFrioService.getProductListView(getContext());
				sleep(100);
			}

			public void updateView() {
				showView(R.id.listview);
				// A fresh adapter is built on every load, so rows always match the list just
				// fetched.
				listview.setAdapter(new ListViewAdapter(getContext(), list));
			};
		};
	}
}
