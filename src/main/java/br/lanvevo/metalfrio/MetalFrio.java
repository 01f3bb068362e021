package br.lanvevo.metalfrio;

import br.livroandroid.sherlock.utils.LivroAndroid;
import br.livroandroid.sherlock.utils.LivroAndroidFragment;

/**
 * Métodos globais da aplicação.
 * 
 */
public class MetalFrio extends LivroAndroid {
    
    /**
     * Constant flag read elsewhere in the app; this class only declares it.
     */
    public static final boolean FAKE = true;
    
    static {
        // Runs once, when this class is first loaded.
        LivroAndroidFragment.LOG_LIFECYCLE_ON = true;
    }
}
