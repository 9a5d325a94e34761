package com.tallezo.client.prettyprinter.template;

/**
 * This template will format a divergence expression so that it contains the
 * standard divergence symbol and vector as arguments. In addition, the vector
 * argument will be surrounded by the standard VectorBracket pair, whether it is
 * in the input expression or not.
 *
 */
public class DivergenceTemplate extends GradientTemplate {
    
    /**
     * Default constructor
     */
    public DivergenceTemplate() {
        // All formatting is inherited from GradientTemplate. Only the type tag returned by getType
        // differs.
        super();
    }


    /* (non-Javadoc)
     * @see com.tallezo.client.prettyprinter.template.SpecialFunctionTemplate#getType()
     */
    public int getType() {
        // type tag for the divergence keyword
        return 88;
    }
    
}
