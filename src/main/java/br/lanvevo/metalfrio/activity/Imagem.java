/*
 * Holds the image name the pager loads and passes to the zoom screen.
 */
package br.lanvevo.metalfrio.activity;

public class Imagem {
    public String urlImagem;
    public Imagem(String nome) {
        this.urlImagem = nome;
    }
}
