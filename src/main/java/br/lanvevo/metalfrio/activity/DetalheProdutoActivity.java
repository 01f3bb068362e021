/*
 * Shows one product's details. It reads the id, Salesforce id, name and favourite flag from the
 * launch intent, then an offline task loads image URLs and three characteristic lists from
 * MetalFrioService and builds the InformacoesProduto that feeds the list adapter. The add and
 * remove buttons swap their visibility at once and run a service task that only toasts the result.
 * The send button builds a text body from the same three lists, attaches the first image and opens
 * a share intent, so it relies on the first load having filled those fields.
 */
package br.lanvevo.metalfrio.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.lanvevo.metalfrio.domain.MetalFrioService;
import br.lanvevo.metalfrio.domain.Product;
import br.lanvevo.metalfrio.view.ProductDetailsView;
import br.livroandroid.sherlock.utils.Task;
import br.livroandroid.utils.AndroidUtils;
import br.livroandroid.utils.FileUtils;
import br.livroandroid.utils.ImageUtils;
import br.livroandroid.utils.SDCardUtil;

import com.actionbarsherlock.app.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetalheProdutoActivity extends MetalFrioActivity {
	private long idProduto;
	/**
	 * Boxed for the service calls; when extras exist but lack "id_sales_force", Bundle.getLong
	 * gives 0.
	 */
	private Long idSalesForce;
	private boolean favorito;
	private FrameLayout layoutRemoveFavorito;
	private FrameLayout layoutAddFavorito;
	private List<ProductDetailsView> technicalCharacteristics;
	private List<ProductDetailsView> storeCapacity;
	private ListView listView;
	private InformacoesProdutoAdapter adapter;
	private InformacoesProduto listaProduto;
	private String nomeProduto = "";
	private List<ProductDetailsView> mainCharacteristics;
	private FrameLayout layoutEnviarLamina;
	private boolean isPt;
	/**
	 * Image URLs fetched by the email task; only the first entry is attached.
	 */
	private List<String> list;

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.detalhe_produto_teste);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(getResources().getDrawable(R.drawable.logo_metalfrio_ab));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		Bundle params = getIntent().getExtras();
		// Without extras idProduto stays 0 and nomeProduto keeps its empty default, yet the load
		// task below still runs with them.
		if (params != null) {
			idProduto = params.getLong("id");
			idSalesForce = params.getLong("id_sales_force");
			nomeProduto = params.getString("desc");
		}
		// Read once; every desc/descEn choice on this screen uses this snapshot.
		isPt = MetalFrioApplication.getInstance().isPt();

		// favorito
		favorito = params != null && params.getBoolean("favorito");
		// favorito is also false when there are no extras; the two layouts are always set to
		// opposite states.
		if (favorito) {
			findViewById(R.id.layoutRemoveFavorito).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutAddFavorito).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layoutAddFavorito).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutRemoveFavorito).setVisibility(View.GONE);
		}

		layoutAddFavorito = (FrameLayout) findViewById(R.id.layoutAddFavorito);
		layoutAddFavorito.setOnClickListener(onClickAddFavorito());

		layoutRemoveFavorito = (FrameLayout) findViewById(R.id.layoutRemoveFavorito);
		layoutRemoveFavorito.setOnClickListener(onClickRemoveFavorito());

		layoutEnviarLamina = (FrameLayout) findViewById(R.id.layoutEnviarLamina);
		layoutEnviarLamina.setOnClickListener(onClickEnviarLamina());

		// Screen height minus the fixed chrome from getReducaoPixels, e.g. 1280 - 430 = 850
		// pixels, is stored on the shared application object before the list is filled.
		MetalFrioApplication.getInstance().height = AndroidUtils.getHeightPixels(getContext()) - getReducaoPixels();
		listView = (ListView) findViewById(R.id.listView);
		startTaskOffline(TaskIniciarTela());
	}

	/**
	 * task para tratar as informacoes
	 * 
	 * @return
	 */
	private Task TaskIniciarTela() {
		return new Task() {

			@Override
			public void preExecute() throws Exception {
				// The content layout stays hidden while loading and is shown again in updateView.
				goneView(R.id.layoutTask);

			}

			@Override
			public void execute() throws Exception {

				technicalCharacteristics = MetalFrioService.getTechnicalCharacteristics(getContext(), idProduto);
				storeCapacity = MetalFrioService.getStoreCapacity(getContext(), idProduto);
				mainCharacteristics = MetalFrioService.getMainCharacteristics(getContext(), idProduto);
				// montarListaProduto queries the three lists again and also fetches image URLs, so
				// the fields end up holding the values from that second query.
				listaProduto = montarListaProduto(idProduto, nomeProduto);

			}

			@Override
			public void updateView() {
				showView(R.id.layoutTask);
				// ALWAYS_SCROLL together with the observer below keeps the list on its last row
				// whenever the adapter reports a change.
				listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

				adapter = new InformacoesProdutoAdapter(getContext(), listaProduto);
				listView.setAdapter(adapter);

				adapter.registerDataSetObserver(new DataSetObserver() {

					@Override
					public void onChanged() {
						super.onChanged();
						// With 5 rows this selects index 4.
						listView.setSelection(adapter.getCount() - 1);
					}

				});
			}
		};
	}

	/**
	 * Método que calcula o resto do layout para os widgets.
	 * 
	 * @return
	 */
	private int getReducaoPixels() {
		// The drawables are decoded only to read their heights.
		Bitmap bitmap = ImageUtils.getBitmap(getContext(), R.drawable.celula_fechada);
		Bitmap bitmap2 = ImageUtils.getBitmap(getContext(), R.drawable.btn_action_bar);
		TypedValue tv = new TypedValue();
		getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
		int actionBarHeight = getContext().getResources().getDimensionPixelSize(tv.resourceId);
		float titulo = AndroidUtils.toPixels(getContext(), 10);
		float pager = AndroidUtils.toPixels(getContext(), 7);

		// The decoded bitmaps are already scaled to the screen, so their heights are in pixels.
		float celula = bitmap.getHeight();
		float footer = bitmap2.getHeight();
		// Example: action bar 96, titulo 20, pager 14, three cells of 80 and footer 60 give 96 +
		// 20 + 14 + 240 + 60 = 430 pixels.
		return (int) (actionBarHeight + titulo + pager + 3 * celula + footer);
	}

	/**
	 * Monta as informações do produto
	 * 
	 * @param idProduto
	 * @param nomeProduto
	 */
	protected InformacoesProduto montarListaProduto(Long idProduto, String nomeProduto) {
		InformacoesProduto p = new InformacoesProduto(nomeProduto);
		p.id = idProduto;
		List<Imagem> l = new ArrayList<Imagem>();
		// Each URL is wrapped in an Imagem in the order the service returns, and this order is the
		// pager's page order.
		List<String> urlImage = MetalFrioService.getUrlImage(getContext(), idProduto);
		for (int i = 0; i < urlImage.size(); i++) {
			l.add(new Imagem(urlImage.get(i)));
		}
		p.imagens = l;

		technicalCharacteristics = MetalFrioService.getTechnicalCharacteristics(getContext(), idProduto);
		storeCapacity = MetalFrioService.getStoreCapacity(getContext(), idProduto);
		mainCharacteristics = MetalFrioService.getMainCharacteristics(getContext(), idProduto);

		List<ListaInformacoes> listaInformacoes = new ArrayList<ListaInformacoes>();
		List<ListaDescValor> listaDescValors = new ArrayList<ListaDescValor>();
		// Sections carry ids 0, 1 and 2 in this fixed order; an empty source list still yields a
		// section with one placeholder row holding only the no-results text.
		ListaInformacoes lista = new ListaInformacoes(getString(R.string.info_tecnicas), 0/* técnicas */);
		if (technicalCharacteristics.isEmpty()) {
			listaDescValors.add(new ListaDescValor(getString(R.string.sem_resultados)));
		} else {
			for (int i = 0; i < technicalCharacteristics.size(); i++) {
				ProductDetailsView caracTecnica = technicalCharacteristics.get(i);
				// Portuguese description when isPt, English otherwise; the value is the same
				// either way.
				ListaDescValor listaDescValor = new ListaDescValor((isPt) ? caracTecnica.desc : caracTecnica.descEn,
						caracTecnica.valor);
				// Odd indexes are grey, so with four rows the second and fourth are shaded.
				listaDescValor.cinza = i % 2 == 1;
				listaDescValors.add(listaDescValor);
			}
		}
		lista.listaDescValor = listaDescValors;
		listaInformacoes.add(lista);

		lista = new ListaInformacoes(getString(R.string.capaceidade_armazenamento), 1/* capacidade armaz */);
		listaDescValors = new ArrayList<ListaDescValor>();
		if (storeCapacity.isEmpty()) {
			listaDescValors.add(new ListaDescValor(getString(R.string.sem_resultados)));
		} else {
			for (int i = 0; i < storeCapacity.size(); i++) {
				ProductDetailsView storeCap = storeCapacity.get(i);
				ListaDescValor listaDescValor = new ListaDescValor((isPt) ? storeCap.desc : storeCap.descEn,
						storeCap.valor);
				listaDescValor.cinza = i % 2 == 1;
				listaDescValors.add(listaDescValor);
			}
		}
		lista.listaDescValor = listaDescValors;
		listaInformacoes.add(lista);

		lista = new ListaInformacoes(getString(R.string.caracteristicas_principais), 2/* principais caracteristicas */);
		listaDescValors = new ArrayList<ListaDescValor>();
		if (mainCharacteristics.isEmpty()) {
			listaDescValors.add(new ListaDescValor(getString(R.string.sem_resultados)));
		} else {
			for (int i = 0; i < mainCharacteristics.size(); i++) {
				ProductDetailsView mainCarac = mainCharacteristics.get(i);
				ListaDescValor listaDescValor = new ListaDescValor((isPt) ? mainCarac.desc : mainCarac.descEn,
						mainCarac.valor);
				listaDescValor.cinza = i % 2 == 1;
				listaDescValors.add(listaDescValor);
			}
		}
		lista.listaDescValor = listaDescValors;
		listaInformacoes.add(lista);

		// All three sections are always present, even when every source list is empty.
		p.informacoesTecnicas = listaInformacoes;
		return p;
	}

	/**
	 * Método responsável por adicionar um produto aos favoritos.
	 * 
	 * @return
	 */
	private View.OnClickListener onClickAddFavorito() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The buttons swap before the service answers; if the call fails only the error
				// toast appears and the buttons stay swapped.
				layoutRemoveFavorito.setVisibility(View.VISIBLE);
				layoutAddFavorito.setVisibility(View.GONE);
				startTaskOffline(TaskAddFavorito(), false); // adicionando o
															// produto aos
															// favoritos
			}
		};
	}

	/**
	 * Task responsável por adicionar o produto aos favoritos.
	 * 
	 * @return
	 */
	private Task TaskAddFavorito() {

		return new Task() {

			// Written in execute and read in updateView to pick the toast.
			boolean ok;

			@Override
			public void preExecute() throws Exception {

			}

			@Override
			public void execute() throws Exception {
				// adicionar os produto na lista de favoritos

				if (MetalFrioService.addFavorite(getContext(), idProduto, idSalesForce)) {
					ok = true;
				} else {
					ok = false;
				}

			}

			@Override
			public void updateView() {
				if (ok) {
					toast(R.string.produto_adicionado_favorito);
				} else {
					toast(R.string.erro_adicionar_produto);
				}
			}
		};
	}

	/**
	 * Método responsável por remover um produto dos favoritos.
	 * 
	 * @return
	 */
	private View.OnClickListener onClickRemoveFavorito() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layoutAddFavorito.setVisibility(View.VISIBLE);
				layoutRemoveFavorito.setVisibility(View.GONE);
				startTaskOffline(TaskRemoveFavorito(), false); // removendo o
																// produto dos
																// favoritos
			}
		};
	}

	/**
	 * Task responásvel por remover o produto dos favoritos.
	 * 
	 * @return
	 */
	private Task TaskRemoveFavorito() {

		return new Task() {

			boolean ok;

			@Override
			public void preExecute() throws Exception {

			}

			@Override
			public void execute() throws Exception {
				// removendo o produto da lista de favoritos

				if (MetalFrioService.removeFavorite(getContext(), idProduto, idSalesForce)) {
					ok = true;
				} else {
					ok = false;
				}
			}

			@Override
			public void updateView() {
				if (ok) {
					toast(R.string.produto_removido_favorito);
				} else {
					toast(R.string.erro_remover_produto);
				}
			}
		};
	}

	/**
	 * Método responsável por montar o OnClickListener para enviar os dados do
	 * produto por e-mail.
	 * 
	 * @return
	 */
	private View.OnClickListener onClickEnviarLamina() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startTaskOffline(TaskEnviarEmail(idProduto));
			}
		};
	}

	/**
	 * Método responsável por criar a task para enviar as informações do produto
	 * por e-mail.
	 * 
	 * @param idProduto
	 * @return
	 */
	private Task TaskEnviarEmail(final Long idProduto) {
		return new Task() {

			@Override
			public void preExecute() throws Exception {

			}

			@Override
			public void execute() throws Exception {

				/* Informações caracteristicas principais do produto */
				String informacoes = createBodyEmail();

				/* Busca as imagens do produto */
				list = MetalFrioService.getUrlImage(getContext(), idProduto);

				Product product = MetalFrioService.getProductById(getContext(), idProduto);
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, informacoes);
				// A product named "X" gets the subject "X - Metalfrio Solutions".
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, product.name + " - Metalfrio Solutions");
				// The type stays image/jpeg even when no image is attached.
				emailIntent.setType("image/jpeg");

				ArrayList<Uri> uris = new ArrayList<Uri>();
				// Only the first image is attached; a product without image URLs gets no bytes.
				byte[] b = list.isEmpty() ? null : FileUtils.getFileAssetsBytes(getContext(), list.get(0), "UTF-8");
				// The bytes are written as image.jpeg in a metalfrio folder through SDCardUtil and
				// sent as a file URI list in EXTRA_STREAM; without bytes the intent carries only
				// text and subject.
				if (b != null) {
					File f = SDCardUtil.writeToSdCard(getContext(), "metalfrio", "image.jpeg", b);
					uris.add(Uri.fromFile(f));
					emailIntent.putExtra(Intent.EXTRA_STREAM, uris);
				}
				// The intent is started directly with ACTION_SEND_MULTIPLE, with no chooser built
				// here.
				startActivity(emailIntent);
			}

			@Override
			public void updateView() {

			}
		};
	}

	/**
	 * Método responsável por fechar a tela quando o botão home da action bar é
	 * pressionado
	 */
	@Override
	protected void actionBarHomePressed() {
		finish();
	}

	/**
	 * Método responsável por criar o corpo do e-mail.
	 * 
	 * @return
	 */
	private String createBodyEmail() {
		// A heading is added only for a non-empty list, but the blank-line separators are always
		// added; with one technical row and both other lists empty, the body is the heading and
		// colon, two newlines, "desc - valor" and a newline, then eight more newlines.
		String tableRow = "";
		if (technicalCharacteristics.size() > 0) {
			tableRow += getString(R.string.info_tecnicas) + ":";
		}
		tableRow += "\n\n";
		for (Integer i = 0; i < technicalCharacteristics.size(); i++) {
			// The inner loop runs once per i, so each item is appended exactly once.
			for (Integer j = 0; j < 1; j++) {
				ProductDetailsView p = technicalCharacteristics.get(i);
				tableRow += (isPt) ? p.desc : p.descEn;
				tableRow += " - ";
				tableRow += p.valor;
				tableRow += "\n";
			}
		}
		tableRow += "\n\n";
		if (storeCapacity.size() > 0) {
			tableRow += getString(R.string.capaceidade_armazenamento) + ":";
		}
		tableRow += "\n\n";
		for (Integer i = 0; i < storeCapacity.size(); i++) {
			for (Integer j = 0; j < 1; j++) {
				ProductDetailsView p = storeCapacity.get(i);
				tableRow += (isPt) ? p.desc : p.descEn;
				tableRow += " - ";
				tableRow += p.valor;
				tableRow += "\n";
			}
		}
		tableRow += "\n\n";
		if (mainCharacteristics.size() > 0) {
			tableRow += getString(R.string.caracteristicas_principais) + ":";
		}
		tableRow += "\n\n";
		for (Integer i = 0; i < mainCharacteristics.size(); i++) {
			for (Integer j = 0; j < 1; j++) {
				ProductDetailsView p = mainCharacteristics.get(i);
				tableRow += (isPt) ? p.desc : p.descEn;
				// Main characteristics are listed by description only, with no " - valor" part.
				tableRow += "\n";
			}
		}
		return tableRow;
	}
}
