package br.lanvevo.metalfrio.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe responsável por armazenar o nome do produto, as imagens dele e suas informações técnicas
 */
public class InformacoesProduto {
    /**
     * Boxed, so it may be null if never set.
     */
    public Long id;
    public String nome;
    /**
     * Both lists start empty, so they are non-null unless a caller replaces them.
     */
    public List<Imagem> imagens = new ArrayList<Imagem>();
    public List<ListaInformacoes> informacoesTecnicas = new ArrayList<ListaInformacoes>();
    
    public InformacoesProduto(String nome) {
        this.nome = nome;
    }
}
