/*
 * Shows one sales-force id's favourites in a grid and lets the user remove them. Each resume runs
 * a Task that reloads the list from MetalFrioService and rebuilds the adapter; the list, adapter
 * and both menu items are shared by the menu handler, the remove buttons and the tasks. The edit
 * item reveals the remove button of each cell that has one, found by the item id used as view tag,
 * and turns off item clicks; confirming a removal runs a second Task that asks the service to
 * delete the favourite, drops it from the list and rebinds the buttons. The query reads get_id(),
 * so set_id comes first.
 */
package br.lanvevo.metalfrio.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.activity.DetalheProdutoActivity;
import br.lanvevo.metalfrio.adapter.GridViewAdapter;
import br.lanvevo.metalfrio.domain.MetalFrioService;
import br.lanvevo.metalfrio.view.KeyAccountView;
import br.livroandroid.sherlock.utils.Task;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

public class TabFavoritosFragment extends MetalFrioFragment {

	private GridView gridview;
	private List<KeyAccountView> list;
	private GridViewAdapter adapter;
	/**
	 * Set in onPrepareOptionsMenu and null before it runs; editar enters remove mode, close leaves
	 * it.
	 */
	private MenuItem editar, close;
	private Long _id;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_favoritos, null);
		gridview = (GridView) view.findViewById(R.id.gridview);
		gridview.setOnItemClickListener(onItemClick());

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		setHasOptionsMenu(true);

		return view;
	}

	private AdapterView.OnItemClickListener onItemClick() {

		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Copies the item's id, sales-force id, description and favourite flag into the
				// extras for the detail screen.
				KeyAccountView k = list.get(position);
				Bundle b = new Bundle();
				b.putLong("id", k.id);
				b.putLong("id_sales_force", k.idSalesForce);
				b.putString("desc", k.desc);
				b.putBoolean("favorito", k.favorito);
				show(getActivity(), DetalheProdutoActivity.class, b);
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();

		// The menu items exist only after onPrepareOptionsMenu; on a later resume this puts the
		// menu back out of edit mode, and the grid is rebuilt by the reload below.
		if (editar != null && close != null) {
			editar.setVisible(true);
			close.setVisible(false);
		}

		startTaskOffline(TaskGridProdutos());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_product_favorite, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		editar = menu.findItem(R.id.menu_editar);
		editar.setVisible(true);
		close = menu.findItem(R.id.menu_close_editar);
		close.setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean b = true;
		if (item.getItemId() == R.id.menu_editar) {

			// With nothing loaded there is nothing to edit: a toast is shown and edit mode is not
			// entered, while true still marks the item as handled.
			if (list == null || list.size() == 0) {
				toast(getString(R.string.nenhum_favorito));
				return b;
			}

			item.setVisible(false);
			close.setVisible(true);

			for (int i = 0; i < list.size(); i++) {

				KeyAccountView keyAccountView = list.get(i);

				Long tag = keyAccountView.id;

				// Remove buttons are looked up by their tag, which is the item id. Duplicate ids
				// would bind only the first matching view. Cells not created yet have no button.
				View btnClose = getView().findViewWithTag(tag);
				if (btnClose == null) {
					continue;
				}

				// Each button is bound to its current list index, which the remove Task later uses
				// as its position.
				btnClose.setOnClickListener(onClickBtnClose(i));

				btnClose.setVisibility(View.VISIBLE);
			}

			gridview.setOnItemClickListener(null);

		} else if (item.getItemId() == R.id.menu_close_editar) {

			item.setVisible(false);
			editar.setVisible(true);

			for (int i = 0; i < list.size(); i++) {
				KeyAccountView keyAccountView = list.get(i);

				Long tag = keyAccountView.id;

				View btnClose = getView().findViewWithTag(tag);
				if (btnClose != null) {
					btnClose.setVisibility(View.GONE);
				}
			}

			gridview.setOnItemClickListener(onItemClick());

		} else {
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}

	private View.OnClickListener onClickBtnClose(final int position) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// position was fixed when the button was bound; the remove Task rebinds the
				// buttons so the index stays aligned with the list.
				final KeyAccountView item = list.get(position);
				AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
				alert.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						startTaskOffline(TaskRemoverProdutoFavoritos(position));

					}
				});
				alert.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alert.setMessage(getString(R.string.remover));
				alert.setMessage(getString(R.string.deseja_remover_produto)
						+ "'" + item.desc + "'"
						+ getString(R.string.dos_favoritos));
				alert.create().show();
			}
		};
	}

	private Task TaskRemoverProdutoFavoritos(final int position) {
		return new Task() {

			@Override
			public void updateView() {
				// Runs whether or not the removal succeeded; on failure the old adapter is set
				// again. Edit mode is ended and item clicks are restored either way.
				if (list.isEmpty()) {
					showView(R.id.tNoResults);
				} else {
					showView(R.id.gridview);
				}

				gridview.setAdapter(adapter);

				editar.setVisible(true);
				close.setVisible(false);
				gridview.setOnItemClickListener(onItemClick());
			}

			@Override
			public void preExecute() throws Exception {
				goneView(R.id.gridview);
			}

			@Override
			public void execute() throws Exception {

				// Looks up the item at the bound position and asks the service to remove it for
				// that sales-force id; the list is changed only when the call returns true.
				KeyAccountView k = list.get(position);
				boolean b = MetalFrioService.removeFavorite(getContext(),
						k.id, k.idSalesForce);

				if (b) {
					// remove(int) shifts later items down: deleting index 1 from [A, B, C] leaves
					// C at index 1, so its button must be rebound to 1.
					list.remove(position);

					// re-bind the remove buttons to the shifted positions
					for (int i = 0; i < list.size(); i++) {

						KeyAccountView keyAccountView = list.get(i);

						Long tag = keyAccountView.id;

						View btnClose = getView().findViewWithTag(tag);
						if (btnClose != null) {
							btnClose.setOnClickListener(onClickBtnClose(i));
						}

					}

					adapter = new GridViewAdapter(getActivity(), list);
				}
			}
		};
	}

	private Task TaskGridProdutos() {
		return new Task() {

			@Override
			public void preExecute() throws Exception {
				goneView(R.id.gridview);
				goneView(R.id.tNoResults);
			}

			@Override
			public void execute() throws Exception {

				list = MetalFrioService.getFavoritesBySaleForce(getContext(),get_id());
				sleep(100);
			}

			@Override
			public void updateView() {

				if (list.isEmpty()) {
					showView(getView().findViewById(R.id.tNoResults));
				} else {
					showView(R.id.gridview);
				}

				adapter = new GridViewAdapter(getActivity(), list);
				gridview.setAdapter(adapter);
			}

		};

	}

	/**
	 * Sales-force id passed to the favourites query, set through set_id.
	 */
	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}
	
	

}
