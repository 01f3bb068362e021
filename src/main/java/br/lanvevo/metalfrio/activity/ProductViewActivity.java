/*
 * Shows one product's detail screen: a swipeable image gallery with a dot indicator, three
 * collapsible tables (technical data, storage capacity, main characteristics), a pair of favourite
 * buttons and an action that e-mails the product sheet. onCreate reads the product id, favourite
 * flag and description from the launching intent, loads the three detail lists through
 * MetalFrioService and builds one TableRow per entry, picking Portuguese or English text from
 * isPt. Image URLs are loaded by a separate task started at the end of onCreate, and the zoom
 * handler does nothing until that task's execute step has filled list. The detail lists built here
 * are reused later by createBodyEmail when the e-mail task runs.
 */
package br.lanvevo.metalfrio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.adapter.ImageViewAdapter;
import br.lanvevo.metalfrio.domain.MetalFrioService;
import br.lanvevo.metalfrio.domain.Product;
import br.lanvevo.metalfrio.view.ProductDetailsView;
import br.livroandroid.sherlock.utils.BaseTask;
import br.livroandroid.sherlock.utils.Task;
import br.livroandroid.utils.FileUtils;
import br.livroandroid.utils.SDCardUtil;
import br.livroandroid.view.PageView;

import com.actionbarsherlock.app.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductViewActivity extends MetalFrioActivity implements OnPageChangeListener{

	/**
	 * Created in the image task's update step from list; its count also sets the number of
	 * indicator dots.
	 */
	private ImageViewAdapter adapter;
	private ViewPager viewPager;
	private PageView pageView;
	/**
	 * Read with Bundle.getLong, so a missing "id" extra yields 0 rather than null.
	 */
	private Long idProduto;
	private ImageView btnZoom;
	/**
	 * Gallery image URLs; null until the image task's execute step runs, which is why the zoom
	 * handler checks for null.
	 */
	private List<String> list;
	private ImageView celulaInformacaoTecnicaOff;
	private ImageView celulaCapacidadeArmazenamentoOff;
	private ImageView celulaCaracteristicaPrincipalOff;
	private ImageView celulaInformacaoTecnicaOn;
	private ImageView celulaCapacidadeArmazenamentoOn;
	private ImageView celulaCaracteristicaPrincipalOn;
	private TableLayout layoutCaracteristicaTecnica;
	private TableLayout layoutCapacidadeArmaz;
	private TableLayout layoutCaracteristicaPrincipal;
	private List<ProductDetailsView> technicalCharacteristics;
	private List<ProductDetailsView> storeCapacity;
	private List<ProductDetailsView> mainCharacteristics;
	/**
	 * Holds only the initial state from the intent; the add/remove handlers swap the buttons but
	 * never change this field.
	 */
	private boolean favorito;
	private FrameLayout layoutAddFavorito;
	private FrameLayout layoutRemoveFavorito;
	private FrameLayout layoutEnviarLamina;
	/**
	 * Cached once in onCreate; selects desc over descEn for every label built here and for the
	 * e-mail body.
	 */
	private boolean isPt;
	private TextView tDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		
		isPt = MetalFrioApplication.getInstance().isPt();
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_metalfrio_ab));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		
		Bundle params = getIntent().getExtras();
		idProduto = params.getLong("id");
		favorito = params.getBoolean("favorito");
		// Exactly one of the add/remove buttons is visible at a time, chosen here from the
		// incoming flag and later swapped by the click handlers.
		if (favorito) { 
			findViewById(R.id.layoutRemoveFavorito).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutAddFavorito).setVisibility(View.GONE);
		} else { 
			findViewById(R.id.layoutAddFavorito).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutRemoveFavorito).setVisibility(View.GONE);
		}
	
		tDesc = (TextView) findViewById(R.id.tDesc);
		tDesc.setText(params.getString("desc"));
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);

		pageView = (PageView) findViewById(R.id.pageview);
		// The two drawables mark the current and the other pages in the indicator.
		pageView.setImgOnOff(this, R.drawable.page_control_on, R.drawable.page_control_off);
		
		btnZoom = (ImageView) findViewById(R.id.btnZoom);
		btnZoom.setOnClickListener(onClickZoom());
		
		// The Off and On header cells of a section get listeners from the same factory, so
		// clicking whichever cell is visible toggles that section.
		celulaInformacaoTecnicaOff = (ImageView) findViewById(R.id.celulaInformacaoTecnicaOff);
		celulaInformacaoTecnicaOff.setOnClickListener(onClickInfoTecnica());
		celulaCapacidadeArmazenamentoOff = (ImageView) findViewById(R.id.celulaCapacidadeArmazenamentoOff);
		celulaCapacidadeArmazenamentoOff.setOnClickListener(onClickCapArmazenamento());
		celulaCaracteristicaPrincipalOff = (ImageView) findViewById(R.id.celulaCaracteristicaPrincipalOff);
		celulaCaracteristicaPrincipalOff.setOnClickListener(onClickCaracteristicaPrincipal());
		
		celulaInformacaoTecnicaOn = (ImageView) findViewById(R.id.celulaInformacaoTecnicaOn);
		celulaInformacaoTecnicaOn.setOnClickListener(onClickInfoTecnica());
		celulaCapacidadeArmazenamentoOn = (ImageView) findViewById(R.id.celulaCapacidadeArmazenamentoOn);
		celulaCapacidadeArmazenamentoOn.setOnClickListener(onClickCapArmazenamento());
		celulaCaracteristicaPrincipalOn = (ImageView) findViewById(R.id.celulaCaracteristicaPrincipalOn);
		celulaCaracteristicaPrincipalOn.setOnClickListener(onClickCaracteristicaPrincipal());
		
		// Loaded here before any table is built; the same lists later feed createBodyEmail.
		technicalCharacteristics = MetalFrioService.getTechnicalCharacteristics(getContext(), idProduto);
		storeCapacity = MetalFrioService.getStoreCapacity(getContext(), idProduto);
		mainCharacteristics = MetalFrioService.getMainCharacteristics(getContext(), idProduto);
		
		layoutCaracteristicaTecnica = (TableLayout) findViewById(R.id.layoutCaracteristicaTecnica);
		layoutCaracteristicaTecnica.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		layoutCapacidadeArmaz = (TableLayout) findViewById(R.id.layoutCapacidadeArmaz);
		layoutCapacidadeArmaz.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		layoutCaracteristicaPrincipal = (TableLayout) findViewById(R.id.layoutCaracteristicaPrincipal);
		layoutCaracteristicaPrincipal.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		layoutAddFavorito = (FrameLayout) findViewById(R.id.layoutAddFavorito);
		layoutAddFavorito.setOnClickListener(onClickAddFavorito());
		layoutRemoveFavorito = (FrameLayout) findViewById(R.id.layoutRemoveFavorito);
		layoutRemoveFavorito.setOnClickListener(onClickRemoveFavorito());
		// One row per item; the inner loop body runs exactly once, so each item gives a single row
		// with a description cell and a value cell.
		for (Integer i = 0; i < technicalCharacteristics.size(); i++) {
			TableRow tableRow =  new TableRow(getContext());
			for (Integer j = 0; j < 1; j++) {
				TextView descricao = new TextView(getContext());
				ProductDetailsView informacaoTecnica = technicalCharacteristics.get(i);
				descricao.setText(isPt ? informacaoTecnica.desc : informacaoTecnica.descEn);
				// Width 0 with weight 1 lets the description take the room left over after the
				// value cell.
				descricao.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
				descricao.setPadding(10, 10, 2, 10);
				tableRow.addView(descricao);
				
				TextView valor = new TextView(getContext());
				valor.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				valor.setText(informacaoTecnica.valor);
				valor.setPadding(0, 2,10, 8);
				valor.setGravity(Gravity.LEFT);
				tableRow.addView(valor);
				
				// Stripes odd indexes: with four items, rows 1 and 3 (the second and fourth) get
				// bg_ceula while rows 0 and 2 keep the default background.
				if ((i % 2) == 1) { 
					tableRow.setBackgroundColor(getResources().getColor(R.color.bg_ceula));
				}
			}
			layoutCaracteristicaTecnica.addView(tableRow);
		}
		
		// Same row layout as the technical table, except the value cell gets no explicit layout
		// params or gravity.
		for (Integer i = 0; i < storeCapacity.size(); i++) {
			TableRow tableRow =  new TableRow(getContext());
			for (Integer j = 0; j < 1; j++) {
				TextView descricao = new TextView(getContext());
				ProductDetailsView capacidadeArmaz = storeCapacity.get(i);
				descricao.setText(isPt ? capacidadeArmaz.desc : capacidadeArmaz.descEn);
				descricao.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
				descricao.setPadding(10, 10, 2, 10);
				tableRow.addView(descricao);
				
				TextView valor = new TextView(getContext());
				valor.setText(capacidadeArmaz.valor);
				valor.setPadding(0, 2,10, 8);
				tableRow.addView(valor);
				
				if ((i % 2) == 1) { 
					tableRow.setBackgroundColor(getResources().getColor(R.color.bg_ceula));
				}
			}
			layoutCapacidadeArmaz.addView(tableRow);
		}
		
		// Main characteristics have no value column, so each row holds only the localized
		// description.
		for (Integer i = 0; i < mainCharacteristics.size(); i++) {
			TableRow tableRow =  new TableRow(getContext());
			for (Integer j = 0; j < 1; j++) {
				TextView descricao = new TextView(getContext());
				ProductDetailsView caracteristicaPrincipal = mainCharacteristics.get(i);
				descricao.setText(isPt ? caracteristicaPrincipal.desc : caracteristicaPrincipal.descEn);
				descricao.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
				descricao.setPadding(10, 10, 2, 10);
				tableRow.addView(descricao);
				
				if ((i % 2) == 1) { 
					tableRow.setBackgroundColor(getResources().getColor(R.color.bg_ceula));
				}
			}
			layoutCaracteristicaPrincipal.addView(tableRow);
		}
		
		layoutEnviarLamina = (FrameLayout) findViewById(R.id.layoutEnviarLamina);
		layoutEnviarLamina.setOnClickListener(onClickEnviarLamina());

		// Started last, after viewPager and pageView are looked up, since the task's steps use
		// both.
		startTaskOffline(TaskImagens());
	}

	private OnClickListener onClickEnviarLamina() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The e-mail task loads the product and image URLs itself, so it does not depend
				// on the gallery task having finished.
				startTaskOffline(TaskEnviarEmail(idProduto));
			}
		};
	}

	/**
	 * Builds a multi-attachment send intent whose text is the createBodyEmail output and whose
	 * subject is the product name plus a fixed suffix. Only the first image URL is used: its asset
	 * bytes are written to image.jpeg in a metalfrio folder through SDCardUtil and that file's Uri
	 * is attached. With no URLs, or when the bytes come back null, the intent is started without
	 * EXTRA_STREAM.
	 */
	private Task TaskEnviarEmail(final Long id) {
		return new Task(){
			@Override
			public void preExecute() throws Exception {
			}
			@Override
			public void execute() throws Exception {
				String informacoes = createBodyEmail();
				Product product = MetalFrioService.getProductById(getContext(), id);
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, informacoes);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, product.name +" - Metalfrio Solutions");
				emailIntent.setType("image/jpeg");
				ArrayList<Uri> uris = new ArrayList<Uri>(); 
				// Read here, since list is still null until the image task has run.
				List<String> urls = MetalFrioService.getUrlImage(getContext(), id);
				// The isEmpty check keeps get(0) from running on an empty list.
				byte[] fileAssetsBytes = urls.isEmpty() ? null : FileUtils.getFileAssetsBytes(getContext(), urls.get(0), "UTF-8");
				if (fileAssetsBytes != null) { 
					File writeToSdCard = SDCardUtil.writeToSdCard(getContext(), "metalfrio", "image.jpeg", fileAssetsBytes);
					Uri uri = Uri.fromFile(writeToSdCard);
					uris.add(uri);
					emailIntent.putExtra(Intent.EXTRA_STREAM, uris);
				}
				startActivity(emailIntent);
			}
			@Override
			public void updateView() {
			}
		};
	}

	/**
	 * Builds plain text in three blocks, each a heading (added only when its list is non-empty)
	 * followed by one line per item: "desc - valor" for technical and capacity data, and just the
	 * description for main characteristics. Separators are appended unconditionally, so with all
	 * three lists empty the result is ten newline characters and no text.
	 */
	private String createBodyEmail() {
		String body = "";
		
		if (technicalCharacteristics.size() > 0) { 
			body += getString(R.string.info_tecnicas)+":";
		}
		body += "\n\n";
		for (Integer i = 0; i < technicalCharacteristics.size(); i++) {
			for (Integer j = 0; j < 1; j++) {
				ProductDetailsView informacaoTecnica = technicalCharacteristics.get(i);
				body += isPt ? informacaoTecnica.desc : informacaoTecnica.descEn;
				body += " - ";
				body += informacaoTecnica.valor;
				body += "\n";
			}
		}
		
		body += "\n\n";
		if (storeCapacity.size() > 0) { 
			body += getString(R.string.capaceidade_armazenamento)+":";
		}
		body += "\n\n";
		for (Integer i = 0; i < storeCapacity.size(); i++) {
			for (Integer j = 0; j < 1; j++) {
				ProductDetailsView capacidadeArmaz = storeCapacity.get(i);
				body += isPt ? capacidadeArmaz.desc : capacidadeArmaz.descEn;
				body += " - ";
				body += capacidadeArmaz.valor;
				body += "\n";
			}
		}
		
		body += "\n\n";
		if (mainCharacteristics.size() > 0) {  
			body += getString(R.string.caracteristicas_principais)+":";
		}
		body += "\n\n";
		for (Integer i = 0; i < mainCharacteristics.size(); i++) {
			for (Integer j = 0; j < 1; j++) {
				ProductDetailsView caracteristicaPrincipal = mainCharacteristics.get(i);
				body += isPt ? caracteristicaPrincipal.desc : caracteristicaPrincipal.descEn;
				body += "\n";
			}
		}
		return body;
	}

	/**
	 * Only swaps which favourite button is visible, the reverse of onClickAddFavorito.
	 */
	private OnClickListener onClickRemoveFavorito() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutAddFavorito.setVisibility(View.VISIBLE);
				layoutRemoveFavorito.setVisibility(View.GONE);
			}
		};
	}

	private OnClickListener onClickAddFavorito() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				layoutRemoveFavorito.setVisibility(View.VISIBLE);
				layoutAddFavorito.setVisibility(View.GONE);
			}
		};
	}
	
	@Override
	protected void actionBarHomePressed() {
		finish();
	}
	
	/**
	 * The table's current visibility decides the direction, and the On/Off header cells are
	 * switched to match, so exactly one of them shows after each click.
	 */
	private OnClickListener onClickCaracteristicaPrincipal() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(layoutCaracteristicaPrincipal.getVisibility() == View.VISIBLE){
					layoutCaracteristicaPrincipal.setVisibility(View.GONE);
					celulaCaracteristicaPrincipalOn.setVisibility(View.GONE);
					celulaCaracteristicaPrincipalOff.setVisibility(View.VISIBLE);
				}else{
					layoutCaracteristicaPrincipal.setVisibility(View.VISIBLE);
					celulaCaracteristicaPrincipalOn.setVisibility(View.VISIBLE);
					celulaCaracteristicaPrincipalOff.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * Same toggle as for main characteristics, applied to the storage-capacity table and its
	 * header cells.
	 */
	private OnClickListener onClickCapArmazenamento() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(layoutCapacidadeArmaz.getVisibility() == View.VISIBLE){
					layoutCapacidadeArmaz.setVisibility(View.GONE);
					celulaCapacidadeArmazenamentoOn.setVisibility(View.GONE);
					celulaCapacidadeArmazenamentoOff.setVisibility(View.VISIBLE);
				}else{
					layoutCapacidadeArmaz.setVisibility(View.VISIBLE);
					celulaCapacidadeArmazenamentoOn.setVisibility(View.VISIBLE);
					celulaCapacidadeArmazenamentoOff.setVisibility(View.GONE);
				}
			}
		};
	}

	private OnClickListener onClickInfoTecnica() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(layoutCaracteristicaTecnica.getVisibility() == View.VISIBLE){
					layoutCaracteristicaTecnica.setVisibility(View.GONE);
					celulaInformacaoTecnicaOn.setVisibility(View.GONE);
					celulaInformacaoTecnicaOff.setVisibility(View.VISIBLE);
				}else{
					layoutCaracteristicaTecnica.setVisibility(View.VISIBLE);
					celulaInformacaoTecnicaOn.setVisibility(View.VISIBLE);
					celulaInformacaoTecnicaOff.setVisibility(View.GONE);
				}
			}
		};
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	/**
	 * Keeps the indicator dots in step with the gallery after each swipe.
	 */
	@Override
	public void onPageSelected(int position) {
		pageView.setPage(position);
		
	}


	/**
	 * Zoom da imagem
	 */
	private OnClickListener onClickZoom() {
		// Opens ZoomProductActivity with the URL of the image currently shown and its index;
		// clicks are ignored while list is null or empty, for example before the image task has
		// finished.
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentItem = viewPager.getCurrentItem();
				if (list!=null && list.size() > 0) {
					String img = list.get(currentItem);
					Bundle bundle = new Bundle();
					bundle.putString("image", img);
					// Stored as a long even though getCurrentItem returns int, so the receiving
					// screen has to read it with getLong.
					bundle.putLong("position", currentItem);
					show(ZoomProductActivity.class, bundle);
				}
			}
		};
	}

	/**
	 * Hides the pager in preExecute and fetches the image URLs into list in execute. updateView
	 * then shows the pager, wraps list in a new ImageViewAdapter, and sizes the indicator from the
	 * adapter's count before attaching it.
	 */
	private Task TaskImagens() {
		return new BaseTask(){

			@Override
			public void preExecute() throws Exception {
				goneView(R.id.viewPager);
			}
			@Override
			public void execute() throws Exception {
				list = MetalFrioService.getUrlImage(getContext(), idProduto);
			}
			@Override
			public void updateView() {
				showView(R.id.viewPager);
				adapter = new ImageViewAdapter(getContext(), list);
				pageView.setPageSize(adapter.getCount());
				viewPager.setAdapter(adapter);
			}
		};
	}
}
