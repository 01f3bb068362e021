package br.lanvevo.metalfrio;

import br.livroandroid.sherlock.utils.LivroAndroid;
import br.livroandroid.sherlock.utils.LivroAndroidFragment;

/**
 * Métodos globais da aplicação.
 * 
 */
public class MetalFrio extends LivroAndroid {
    
    /**
     * Constant flag; nothing in the app reads it.
     */
    public static final boolean FAKE = true;
    
    static {
        // Runs once, when this class is first loaded.
        LivroAndroidFragment.LOG_LIFECYCLE_ON = true;
    }
}
