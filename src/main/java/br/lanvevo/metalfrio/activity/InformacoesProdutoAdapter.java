/*
 * Flattens a product's details into one list: row 0 shows the name, row 1 an image ViewPager, row
 * 2 a page indicator, and then each technical-info group gives a header row followed by one row
 * per description/value entry. getCount and getItem walk the groups in the same order, so each
 * position maps back to its group or entry. Tapping a header opens or closes its group and redraws
 * the list. The pager's current page is kept in imagemAtual so that it survives redraws.
 */
package br.lanvevo.metalfrio.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.lanvevo.metalfrio.MetalFrioApplication;
import br.lanvevo.metalfrio.R;
import br.livroandroid.utils.ColorUtils;
import br.livroandroid.view.PageView;

import java.util.List;

public class InformacoesProdutoAdapter extends BaseAdapter implements ViewPager.OnPageChangeListener{

	private final InformacoesProduto lista;

	private Context context;
	private LayoutInflater inflater;
	private ImagensPagerAdapter adapter;
	private ViewPager viewPager;
	
	/**
	 * Index of the image shown in the pager; written by onPageSelected and reapplied whenever row
	 * 1 or row 2 is rebuilt.
	 */
	private int imagemAtual = 0;
	private PageView pageView;
	
	private TextView titulo;

	public InformacoesProdutoAdapter(Activity context, InformacoesProduto lista){
		this.context = context;
		this.lista = lista;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Every entry counts as a row even when its group is closed, because closed entries are
		// drawn with hidden text. Example: groups with 2 and 3 entries give 3 + (1+2) + (1+3) = 10
		// rows.
		int count = 3;//titulo, imagens e pageView
		for (ListaInformacoes i : lista.informacoesTecnicas) {
			count++;
			for (ListaDescValor j : i.listaDescValor) {
				count++;
			}

		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object nome = null;
		if (position == 0){
			nome = lista.nome;
		} else if (position == 1){
			nome = lista.imagens;
		} else if (position == 2){
			nome =  null;
		} else if (position >= 3){
			// Walks positions in the same order as getCount. With groups of 2 and 3 entries,
			// position 3 is the first header, 4 and 5 are its entries, 6 is the second header and
			// 7 to 9 are its entries. Row 2 and positions past the end give null.
			int count = 3;
			for (ListaInformacoes informacoes : lista.informacoesTecnicas) {
				if (position == count){
					nome = informacoes;
					break;
				}
				count++;
				for (ListaDescValor d : informacoes.listaDescValor) {
					if (count == position){
						return d;
					}
					count++;
				}
			}
		}
		return nome;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each branch that finds its item inflates a fresh layout, so every redraw rebuilds the
		// pager and indicator from the shared fields.
		Object object = getItem(position);
		View view = convertView;
		
		if (position == 0){
			String info = (String) object;
			view = inflater.inflate(R.layout.adapter_titulo_informacoes, null, false);
			TextView titulo = (TextView) view.findViewById(R.id.tTitulo);
			titulo.setText(info);
		}else if (position == 1){
			@SuppressWarnings("unchecked")
			List<Imagem> imagens = (List<Imagem>) object;
			view = inflater.inflate(R.layout.adapter_view_pager, null, false);
			viewPager = (ViewPager) view.findViewById(R.id.viewPager);
			// The cast requires the ViewPager's parent in adapter_view_pager to be a FrameLayout.
			// Its height comes from the application's shared height value.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
			params.height = MetalFrioApplication.getInstance().height;
			viewPager.setLayoutParams(params);
			
			adapter = new ImagensPagerAdapter(context, imagens);
			viewPager.setAdapter(adapter);
			// Restores the last selected image after a redraw, and also syncs the indicator if row
			// 2 already exists.
			viewPager.setCurrentItem(imagemAtual);
			if (pageView != null){
				pageView.setPage(imagemAtual);
			}
			viewPager.setOnPageChangeListener(this);
		}else if (position == 2){
			view = inflater.inflate(R.layout.adapter_page_view, null, false);
			pageView = (PageView) view.findViewById(R.id.pageview);
			pageView.setImgOnOff(context, R.drawable.page_control_on, R.drawable.page_control_off);
			// Uses the pager adapter created by row 1, so row 1 must be built before row 2.
			pageView.setPageSize(adapter.getCount());
			pageView.setPage(imagemAtual);
		}else if (position >= 3){
			if (object instanceof ListaInformacoes){
				final ListaInformacoes informacao = (ListaInformacoes) object;
				view = inflater.inflate(R.layout.adapter_lista_informacoes, null, false);
				ImageView celulaInformacaoTecnicaOn = (ImageView) view.findViewById(R.id.celulaInformacaoTecnicaOn);
				ImageView celulaInformacaoTecnicaOff = (ImageView) view.findViewById(R.id.celulaInformacaoTecnicaOff);
				// Only the visible arrow image gets the click listener, and that listener toggles
				// this group.
				if (informacao.aberto){
					celulaInformacaoTecnicaOn.setOnClickListener(onClickInfoTecnica(informacao));
					celulaInformacaoTecnicaOn.setVisibility(View.VISIBLE);
					celulaInformacaoTecnicaOff.setVisibility(View.GONE);
				}else{
					celulaInformacaoTecnicaOff.setOnClickListener(onClickInfoTecnica(informacao));
					celulaInformacaoTecnicaOn.setVisibility(View.GONE);
					celulaInformacaoTecnicaOff.setVisibility(View.VISIBLE);
				}
				titulo = (TextView) view.findViewById(R.id.tTitulo);
				
				titulo.setText(informacao.nome);
			}else if (object instanceof ListaDescValor){
				ListaDescValor informacao = (ListaDescValor) object;
				view = inflater.inflate(R.layout.adapter_lista_informacoes_body, null, false);
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutDescValor);
				TextView desc = (TextView) view.findViewById(R.id.tDesc);
				TextView valor = (TextView) view.findViewById(R.id.tValor);
				
				if (informacao.cinza){
					layout.setBackgroundColor(ColorUtils.getColor(context, R.color.bg_ceula));
				}
				// The no-results placeholder text is centered.
				if (informacao.desc.equalsIgnoreCase(context.getString(R.string.sem_resultados))){
					desc.setGravity(Gravity.CENTER);
				}
				if (informacao.show){
					desc.setVisibility(View.VISIBLE);
					valor.setVisibility(View.VISIBLE);
					
					desc.setText(informacao.desc);
					// A missing value shows as empty text.
					valor.setText(informacao.valor != null ? informacao.valor : "");
				}else{
					desc.setVisibility(View.GONE);
					valor.setVisibility(View.GONE);
				}
			}else {
				Log.e("Error", "Não encontrou o item");
			}
		}

		return view;
	}

	private android.view.View.OnClickListener onClickInfoTecnica(final ListaInformacoes informacao) {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening or closing a group sets every entry's show flag to match.
				// notifyDataSetChanged then redraws the rows so the flags take effect; the row
				// count does not change.
				if (informacao.aberto){
					informacao.aberto = false;
					for (ListaDescValor i : informacao.listaDescValor) {
						i.show = false;
					}
				}else{
					informacao.aberto = true;
					for (ListaDescValor i : informacao.listaDescValor) {
						i.show = true;
					}
				}
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Depends on pageView having been set by row 2.
		pageView.setPage(position);
		imagemAtual = position;
	}
   
}
