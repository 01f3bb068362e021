/*
 * Home tab that lists either countries or cabinets for one sales-force id and opens the product
 * list for the tapped entry. Two toggle image buttons pick the mode; the Portuguese or English
 * pair is shown according to the app's isPt flag, and only that pair gets listeners. The isPais
 * and isGabinete flags hold the mode and are read by the item click, while each resume or toggle
 * runs a Task that reloads the list. The is_cliente argument decides whether the action bar shows
 * the up button.
 */
package br.lanvevo.metalfrio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.activity.ProductListViewActivity;
import br.lanvevo.metalfrio.adapter.ListViewAdapter;
import br.lanvevo.metalfrio.domain.MetalFrioService;
import br.lanvevo.metalfrio.view.GenericListView;
import br.livroandroid.sherlock.utils.Task;

import java.util.List;

public class TabInicioFragment extends MetalFrioFragment {

	private ListView listview;
	private List<GenericListView> list;
	private TextView tTitulo;
	private String desc;
	private Long _id;
	
	/**
	 * Read from MetalFrioApplication when the view is created; picks which button pair and
	 * drawables are used.
	 */
	boolean isPt;
	
	private ImageView btnPais, btnGabinete, btnPaisEn, btnGabineteEn;

	/**
	 * isPais and isGabinete are always set to opposite values, so exactly one mode is active.
	 */
	boolean isPais, isGabinete, isCliente;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_inicio, null, false);
		
		isPt = MetalFrioApplication.getInstance().isPt();

		Bundle b = getArguments();
		
		// Without arguments isCliente stays false and onResumeFragment enables the up button.
		if(b != null){
			isCliente = b.getBoolean("is_cliente");
		}
		
		listview = (ListView) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(onItemClick());
		
		btnPais = (ImageView) view.findViewById(R.id.btnPais);
		btnPaisEn = (ImageView) view.findViewById(R.id.btnPaisEn);
		btnGabinete = (ImageView) view.findViewById(R.id.btnGabinete);
		btnGabineteEn = (ImageView) view.findViewById(R.id.btnGabineteEn);
		
		if (isPt) {
			
			// ligar click serão do PT somente
			btnPais.setImageResource(R.drawable.btn_pais_down);
			btnPais.setOnClickListener(onClickPais());
			btnGabinete.setOnClickListener(onClickGabinete());
			// ativar/desativar visibilidades
			goneView(btnPaisEn);
			showView(btnPais);
			goneView(btnGabineteEn);
			showView(btnGabinete);
			
		} else {
			showView(btnPaisEn);
			goneView(btnPais);
			btnPaisEn.setImageResource(R.drawable.btn_pais_down_en);
			btnPaisEn.setOnClickListener(onClickPais());
			showView(btnGabineteEn);
			goneView(btnGabinete);
			btnGabineteEn.setOnClickListener(onClickGabinete());
		}
		
		tTitulo = (TextView) view.findViewById(R.id.tTitulo);
		// Title comes from setDesc, which must run before the view is created for text to show.
		tTitulo.setText(getDesc());
		
		// Country mode is the default each time the view is built, so the first load lists
		// countries.
		isPais = true;
		isGabinete = false;
		

		return view;
	}

	@Override
	public void onResumeFragment() {
		if(isCliente){
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setHomeButtonEnabled(false);
		}else{
			getSupportActionBar().setHomeButtonEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	private AdapterView.OnItemClickListener onItemClick() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Bundle b = new Bundle();
				// get_id() is unboxed to a long here, so the id must have been set to a non-null
				// value.
				b.putLong("id_sales_force", get_id());
				b.putBoolean("is_cliente", isCliente);

				GenericListView g = list.get(position);
				// Only one flag is true, so exactly one of id_pais or id_gabinete goes into the
				// extras, carrying the tapped entry's id.
				if (isPais) {
					b.putLong("id_pais", g.id);
					
				} if (isGabinete) {
					b.putLong("id_gabinete", g.id);
				}
				
				show(getActivity(), ProductListViewActivity.class, b);
			}
		};
	}

	private View.OnClickListener onClickPais() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isPais = true;
				isGabinete = false;
				if (isPt) {
					btnPais.setImageResource(R.drawable.btn_pais_down);
					btnGabinete.setImageResource(R.drawable.btn_gabinete);
				} else {
					btnPaisEn.setImageResource(R.drawable.btn_pais_down_en);
					btnGabineteEn.setImageResource(R.drawable.btn_gabinete_en);
				}
				startTaskOffline(TaskBuscarList(isPais));
			}
		};
	}

	private View.OnClickListener onClickGabinete() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isGabinete = true;
				isPais = false;
				if (isPt) {
					btnGabinete.setImageResource(R.drawable.btn_gabinete_down);
					btnPais.setImageResource(R.drawable.btn_pais);
				} else {
					btnGabineteEn.setImageResource(R.drawable.btn_gabinete_down_en);
					btnPaisEn.setImageResource(R.drawable.btn_pais_en);
				}
				startTaskOffline(TaskBuscarList(isPais));
			}
		};

	}

	@Override
	public void onResume() {
		super.onResume();

		startTaskOffline(TaskBuscarList(isPais));

	}

	/**
	 * The parameter shadows the field, so the mode is fixed when the Task is created and a later
	 * toggle does not change which query this one runs.
	 */
	private Task TaskBuscarList(final boolean isPais) {
		return new Task() {

			@Override
			public void preExecute() throws Exception {
				goneView(R.id.listview);
			}

			@Override
			public void execute() throws Exception {

				if (isPais) {
					list = MetalFrioService.getCountriesBySaleForce(getContext(), get_id());
				} else {
					list = MetalFrioService.getCabinetsBySaleForce(getContext(), get_id());
				}
				sleep(100);
			}

			@Override
			public void updateView() {

				// The list view is shown even when the loaded list is empty.
				showView(R.id.listview);

				listview.setAdapter(new ListViewAdapter(getActivity(), list));
			}

		};

	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}
}
