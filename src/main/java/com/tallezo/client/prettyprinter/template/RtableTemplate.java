package com.tallezo.client.prettyprinter.template;

import com.tallezo.client.dag.BranchDag;
import com.tallezo.client.dag.Dag;
import com.tallezo.client.dag.DagBuilder;
import com.tallezo.client.prettyprinter.DefaultLayoutBox;
import com.tallezo.client.prettyprinter.LayoutAnchor;
import com.tallezo.client.prettyprinter.LayoutBox;
import com.tallezo.client.prettyprinter.LayoutFormatter;
import com.tallezo.client.prettyprinter.LayoutVector;
import com.tallezo.client.prettyprinter.NotationLayoutBox;
import com.tallezo.client.prettyprinter.selection.SelectionData;
import com.tallezo.client.prettyprinter.selection.StandardSelectionData;

import java.util.HashMap;

/**
 * This class exists to print out friendly representations of objects of
 * the rtable type (which are accessible in the kernel) to the user on the client.
 * In particular, the kernel sends the client a huge blob that is the complete
 * contents of this table.  This is too unwieldy to display to the user, and there
 * is no mechansim in place to page through this table.
 * 
 * <p>
 * So, instead of this, any client functioning that encounters the result of 
 * an Rtable computation displays a smaller, more manageable summary of the Rtable.
 * 
 * 
 */
public class RtableTemplate implements SpecialFunctionTemplate {

    /**
     * Compared against the lprinted object-type entry. Only an exact match adds the "n-D" part to
     * the summary.
     */
    private static final String ARRAY_TYPE = "Array";
    private static final String DIMENSION_STRING = "-D ";

    // Constants that represent positions in the list.  This is
    // how the Rtable is currently structured that and this 
    // follows the structure of the Rtable as seen in the user
    // guide for the kernel.
    
    // The first position is a DAG that represents the name of the rtable.
    private static final int NAME_POS = 0;
    
    // The second position in a list represents the type of elements in the rtable
    private static final int FUNCTION_POS = 1;
    // ie. float[8].
    private static final int FUNCTION_ARG_POS = 1;
    /**
     * DATA_TYPE_POS, FUNCTION_POS, FUNCTION_ARG_POS and UPPER_RANGE_POS all name index 1. apply
     * reads that same slot both as the index-scheme form and as the data type.
     */
    private static final int DATA_TYPE_POS = 1;
    private static final int OBJECT_TYPE_POS = 2;
    
    // The third position can be one of 2 things, an array which holds how 
    // we index this table, for example, to get the first element of a 4x4 
    // table we can do t[1,1].  t[0] is invalid here.  The other option
    // is a function, like band, diagonal, triangular and so on.
    private static final int STORAGE_POS = 3;
    
    // The fourth position can be one of C_order or FORTRAN_order, this is 
    // always defined. 
    private static final int ORDER_POS = 4;
    
    // The fifth position would be the raw data, and we're ignoring this.
    
    // The sixth position is just the simplest of numbers, 2 means an rtable is
    // a matrix, for example.
    private static final int DIMENSION_COUNT_POS = 6;
    
    // The upper range tells us how many cells are there in the table.
    private static final int UPPER_RANGE_POS = 1;

    // Helper Template for drawing a 2D table.
    private static MatrixTemplate matrixFormatter = new MatrixTemplate();
    
    // Helper template for drawing a 1D table (vector).
    private static VectorTemplate vectorFormatter = new VectorTemplate();
    
    /**
     * This keeps a mapping of ID (unique for rtables) to Dags.
     */
    private static HashMap rtableMap = new HashMap(); 

    /**
     * When the user clones a table in the client they generate a table in the kernel.
     * The client keeps track of this, with id => id(s) mappings.
     * 
     * <p>
     * When the user clears an object that has clones, these clones will inherit the
     * original ID value (in the Dag), so that it is always possible for the client
     * to make friendly representations.
     */
    private static HashMap idTranslationMap = new HashMap();
    
    /**
     * This keeps track of new ID mappings.  When someone clones a table in the kernel
     * and there are clients that care about this clone they must be notified to query
     * the state of the new table.
     * 
     * <p>
     * The 'clients' of a Dag keep track of these clonings, so when querying a client
     * for an rtable entry, we must re-write the internal Dag with the new ID arguments
     * so it is always possible to follow the new renamings.
     * 
     */
    private static HashMap idAliasMap = new HashMap();    
    
    /**
     * Returns null when replacement is null, has fewer than two entries, or fits neither of the
     * shapes handled below.
     */
    public LayoutBox apply(LayoutFormatter formatter, Dag original, Dag[] replacement) {
        // Can't be all that pretty without the ID of table to show.
        LayoutBox result = null; 
        if (replacement != null) { 
            Dag idDag = null;   // This isn't always available.
            // At least two entries are needed, because index 1 is read unconditionally once an id
            // is present.
            if (replacement.length > 1) {
                idDag = replacement[NAME_POS]; // All invocations of rtables start out the same.
            }
            
            if (idDag != null) {
                // If we are dealing with Instantn() with an object of type Rtable, Instantn() wraps
                // this in a TABLEREF.  In either case though we know that at position 0 we see the name
                // of the Rtables formatted by the kernel.
                if (idDag.getType() == Dag.INTPOS || idDag.getType() == Dag.INTNEG) {
                    // Only INTNEG and INTPOS Dags are taken as ids. Their data must be a decimal
                    // number, or parseLong throws NumberFormatException.
                    long rtableId = Long.parseLong(idDag.getData());
                    addRtableID(rtableId, original);
                }
                
                // A FUNCTION entry in slot 1 means the form where child 0 names the index scheme
                // and child 1 holds its data.
                Dag tableParameters = replacement[FUNCTION_POS];
                if (tableParameters.getType() == Dag.FUNCTION) {
                    String indexScheme = tableParameters.getChild(0).getData();
                    
                    Dag indexData = tableParameters.getChild(FUNCTION_ARG_POS);
                    
                    // index scheme should be something like MATRIX or VECTOR
                    Dag[] indexChildren = null;
                    if (indexData instanceof BranchDag) {
                        indexChildren = ((BranchDag) indexData).getChildrenAsArray();
                    }
                    
                    // Leaf index data has no children, and any scheme other than MATRIX or VECTOR
                    // draws nothing, so the result stays null.
                    if (indexChildren != null) {
                        if (indexScheme.equals("MATRIX")) {
                            result = matrixFormatter.apply(formatter, original, indexChildren);
                        } else if(indexScheme.equals("VECTOR")) {
                            result = vectorFormatter.apply(formatter, original, indexChildren);
                        }
                    } 
                    
                } else {
                    // This table is somewhat more often specified by its parameters for construction.
                    // A call to 'rtable([1..1000])' would be an example.
                    if (replacement.length > DIMENSION_COUNT_POS) {
                        LayoutBox dimensionBox = createDimensionBox(formatter, replacement);
                        if (dimensionBox != null) {
                            LayoutBox horizontalArray = new DefaultLayoutBox();
                            horizontalArray.addChild(dimensionBox);
                            horizontalArray.addChild(createPropertyBox(formatter, replacement, DATA_TYPE_POS, "Data Type"));
                            horizontalArray.addChild(createPropertyBox(formatter, replacement, STORAGE_POS, "Storage"));
                            horizontalArray.addChild(createPropertyBox(formatter, replacement, ORDER_POS, "Order"));
                            
                            // Anchors each box's northwest corner to the previous box's southwest
                            // corner, which stacks the four boxes vertically in order: dimensions,
                            // data type, storage, order.
                            for(int i = 1; i < horizontalArray.numChildren(); i++) {
                                horizontalArray.addLayoutAnchor(new LayoutAnchor(i-1, LayoutVector.SOUTHWEST, i, LayoutVector.NORTHWEST));  
                            } 
                            
                            horizontalArray.applyLayout();
                            horizontalArray.setBaseline(horizontalArray.getHeight() / 2.0);
                            
                            // Set selection data.
                            SelectionData selectionData = new SelectionData(2);
                            // The four indices match the four children added above. Adding a
                            // property box needs another index here.
                            int [] traversal = new int [] {0, 1, 2, 3};
                            selectionData.setStandardEastWestArray(horizontalArray);
                            selectionData.setTraversalNorthSouth(traversal);
                            horizontalArray.setSelectionData(selectionData);
                            
                            result = BracketTemplate.apply(formatter, horizontalArray, 95, 96);
                        }
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Builds the summary box showing the dimensions and object type of the rtable,
     * or returns null if a dimension is not given as an expression sequence.
     */
    private LayoutBox createDimensionBox(LayoutFormatter formatter, Dag[] replacementParameters)
    {
        LayoutBox dimensionBox = null;
        
        boolean isUnknownFormat = false;
        
        Dag dimensionArgs = replacementParameters[DIMENSION_COUNT_POS];
        Dag functionDescriptor = replacementParameters[OBJECT_TYPE_POS];
        
        String functionDescriptorString = (functionDescriptor != null) ? DagBuilder.lPrint(functionDescriptor) : "";
        // Slot 6 must print as a plain integer, or parseInt throws NumberFormatException.
        int numberOfDimensions = Integer.parseInt(DagBuilder.lPrint(dimensionArgs));
        
        StringBuffer representation = new StringBuffer(" ");
        
        if (numberOfDimensions != 1) {
            for(int i = 1; i <= numberOfDimensions; i++) {
                Dag expSequenceEntry = replacementParameters[DIMENSION_COUNT_POS+i];
                // Each dimension entry must be a RANGE. Its child 1 is printed as the extent of
                // that dimension.
                if (expSequenceEntry.getType() == Dag.RANGE) {
                    representation.append(DagBuilder.lPrint(expSequenceEntry.getChild(UPPER_RANGE_POS)));
                    
                    if (i < numberOfDimensions) {
                        representation.append(" x ");
                    }
                    
                } else {
                    // We bail if the format of the rtable is anything other than expseq.
                    isUnknownFormat = true;
                    break;
                }
            }    
        } else {
            // else, if we are in 1D, the rtable should be formatted as - rTable [8]
            representation.append(DagBuilder.lPrint(replacementParameters[DIMENSION_COUNT_POS+1]));
        }
        
        if (functionDescriptorString.equals(ARRAY_TYPE)) {
            representation.append(" ");
            representation.append(numberOfDimensions);
            representation.append(DIMENSION_STRING);
        }

        if (isUnknownFormat == false) {
            representation.append(" ");
            representation.append(functionDescriptorString);
            representation.append(" ");
            
            dimensionBox = NotationLayoutBox.createCustomBox(formatter, representation.toString());
            dimensionBox.setSelectionData(new StandardSelectionData(4));
        }
        
        return dimensionBox;
    }
    
    private LayoutBox createPropertyBox(LayoutFormatter formatter, Dag[] replacementParameters, int propertyIndex, String propertyLabel)
    {    
        // Example: " Data Type: float[8] ". When the index is beyond the array, only the label "
        // Data Type: " is shown.
        StringBuffer boxString = new StringBuffer(" ");
        boxString.append(propertyLabel);
        boxString.append(": ");
        
        if (replacementParameters.length > propertyIndex) {
            boxString.append(DagBuilder.lPrint(replacementParameters[propertyIndex]));
            boxString.append(" ");
        }        
        
        LayoutBox propertyBox = NotationLayoutBox.createCustomBox(formatter, boxString.toString());
        propertyBox.setSelectionData(new StandardSelectionData(4));        

        return propertyBox;        
    }
    
    
    @Deprecated
    public static long getCorretedRTableID(long id) {
        // An id is replaced by its alias only when the id is not itself a live key in rtableMap.
        long returnData = id;

        Long originalId = new Long(id);
        
        // If this value is not in the Mapping of 'original' RTable IDs, 
        // then we check the mapping of aliases.
        if (rtableMap.containsKey(originalId) == false &&
             idAliasMap.containsKey(originalId) == true) {
            returnData = ((Long) idAliasMap.get(originalId)).longValue();
        }

        return returnData;
    }
    
    @Deprecated
    private void addRtableID(long id, Dag formattedResults) {
        Long newId = new Long(id);
        Long originalId = new Long(id);
                
        // If this id refers to the other value 
        if (idTranslationMap.containsKey(originalId)) {
            // If we encounter this translation we store that the table created (the raw ID)
            // is associated with the table previously cloned.  To summarize, if this is 
            // "clone"'d and "clone"'d, then both ID's refer to an original table, in this
            // case we associate the table that is alive in the current kernel with this.
            Long currentValue = (Long) idTranslationMap.get(originalId);
            // Records the old id as an alias, so getCorretedRTableID maps later lookups to the new
            // one.
            idAliasMap.put(originalId, currentValue);
            
            // Now, the change happens behind the scenes, so the client must not do anything.
            
            newId = currentValue;
            if (newId != null) {
                // This is a bit of a special case lookup, if the table has been cloned
                // any number of times, it always refers back to one.  If the original
                // table now contains infinity, then so should the clones.
                updateRTableID(formattedResults, newId);
                
                rtableMap.put(newId, formattedResults);
            }
            idTranslationMap.remove(originalId); // Remove it.
        }
        
        // With no pending translation, the table is stored under the id it arrived with.
        rtableMap.put(newId, formattedResults);
    }   
     
    @Deprecated    
    public static boolean containsRTableID(long id) {
        return rtableMap.containsKey(new Long(id));
    }
    
    @Deprecated
    public static void release(long id) {
        // Pending entries in idTranslationMap are kept; only the stored table and its alias are
        // dropped.
        Long idValue =new Long(id); 
        rtableMap.remove(idValue);
        idAliasMap.remove(idValue);
    }
    
    @Deprecated
    public static void addRTableTranslation(long originalRTableId, long rtableNewId) {
        // If the original table is known, it is moved to the new id at once. Otherwise the pair is
        // parked until addRtableID sees the original id.
        if (containsRTableID(originalRTableId) == true) {
             Long originalId = new Long(originalRTableId);
             Long newId = new Long(rtableNewId);

             Dag tableDag = (Dag) rtableMap.get(originalId);
             
             // If the table's not here ignore it.
             if (tableDag != null) {
                 updateRTableID(tableDag, rtableNewId);
                 
                 rtableMap.remove(originalId);
                 idAliasMap.put(originalId, newId);
                 rtableMap.put(newId, tableDag);
             }
              
        } else {
            idTranslationMap.put(new Long(originalRTableId), new Long(rtableNewId));
        }
    }
    
    
    /**
     * We rewrite our internally tracked representations of our tables
     * so future queries ignore the stale ID.
     * @param tableRepresentation
     * @param newTableId
     */
    @Deprecated
    public static void updateRTableID(Dag tableRepresentation, long newTableId) {
        // Assumes child 1 is a branch whose child 0 holds the id. An INTPOS Dag is one of the id
        // types apply accepts, so the rewritten id parses back, for example 42 becomes "42".
        tableRepresentation.getChild(FUNCTION_ARG_POS).setChild(NAME_POS, 
                Dag.createDag(Dag.INTPOS, null, Long.toString(newTableId), false));
    }
    
}
