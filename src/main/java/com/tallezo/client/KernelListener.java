package com.tallezo.client;

/**
 * Receives the results that the kernel sends. KernelStreamResult hands each stream message to
 * the method that its stream name is registered for; the library's caller implements this.
 * Each method returns whether the event was handled.
 * 
 */
public interface KernelListener {

    /**
     * Called for a stream whose name has no method of its own.
     */
    boolean processStream(KernelEvent event);

    /**
     * Called for the GET stream.
     */
    boolean processGet(KernelEvent event);

    /**
     * Called for the HELP stream.
     */
    boolean processHelp(KernelEvent event);

    /**
     * Called for the LICENSE and LOGO streams.
     */
    boolean processLicense(KernelEvent event);

    /**
     * Called for the RESULT and PRINT streams.
     */
    boolean processRealMath(KernelEvent event);

    /**
     * Called for the LPRINT, CHAR, INFO and DIAG streams.
     */
    boolean processText(KernelEvent event);

    /**
     * Called for the DEBUG, DEBUG_READLINE and DEBUG_PRINT streams.
     */
    boolean processDebug(KernelEvent event);

    /**
     * Called for the SET stream.
     */
    boolean processSet(KernelEvent event);

    /**
     * Called for the STATUS stream.
     */
    boolean processStatus(KernelEvent event);

    /**
     * Called for the START, RESTART, DONE, STOP and INTR streams.
     */
    boolean processComputationStateChange(KernelEvent event);

    /**
     * Called for the EXCEPT stream.
     */
    boolean processError(KernelEvent event);

    /**
     * Called for the READLINE stream.
     */
    boolean processReadLine(KernelEvent event);

    /**
     * Called for the REDIRECT stream.
     */
    boolean processRedirect(KernelEvent event);

    /**
     * Called for the PLOT stream.
     */
    boolean processPlot(KernelEvent event);

    /**
     * Called for the SPREADSHEET stream.
     */
    boolean processSpreadsheet(KernelEvent event);

    /**
     * Called for the PLOT3D stream.
     */
    boolean processPlot3D(KernelEvent event);

    /**
     * Called for the SMARTPLOT2D and SMARTPLOT3D streams.
     */
    boolean processSmartPlot(KernelEvent event);

    /**
     * Called for the SYSTEM stream.
     */
    boolean processSystem(KernelEvent event);

    /**
     * Called for the MAPLET stream.
     */
    boolean processAdml(KernelEvent event);

    /**
     * Called for the ACML stream.
     */
    boolean processAcml(KernelEvent event);

    /**
     * Called for the ACMLPLOT stream.
     */
    boolean processAcmlPlot(KernelEvent event);

    /**
     * Called for the ACMLPLOT3D stream.
     */
    boolean processAcmlPlot3D(KernelEvent event);

    /**
     * Called for the MAPLET_STATUS stream.
     */
    boolean processMapletStatus(KernelEvent event);

    /**
     * Called for the WARN stream.
     */
    boolean processWarning(KernelEvent event);

    /**
     * Called for the WORKSHEET stream.
     */
    boolean processWorksheet(KernelEvent event);

    /**
     * Called for the JAVA stream.
     */
    boolean processJava(KernelEvent event);

    /**
     * Called for the COMPONENTGET stream.
     */
    boolean processComponentGet(KernelEvent event);

    /**
     * Called for the COMPONENTSET stream.
     */
    boolean processComponentSet(KernelEvent event);

    /**
     * Called for the EXCEL_IMPORT stream.
     */
    boolean processExcelImport(KernelEvent event);

    /**
     * Called for the EXCEL_EXPORT stream.
     */
    boolean processExcelExport(KernelEvent event);

    /**
     * Called for the EXCEL_FILEINFO stream.
     */
    boolean processExcelFileInfo(KernelEvent event);

    /**
     * Called for the DOCUMENTSET stream.
     */
    boolean processDocumentPropertySet(KernelEvent event);

    /**
     * Called for the DOCUMENTGET and DOCUMENTGETALL streams.
     */
    boolean processDocumentPropertyGet(KernelEvent event);

    /**
     * Called for the IMPORTDATA stream.
     */
    boolean processImportDataAssistant(KernelEvent event);

    /**
     * Called for the SECURITY stream.
     */
    boolean processSecurity(KernelEvent event);

    /**
     * Called for the REPOSITORY stream.
     */
    boolean processRepository(KernelEvent event);

    /**
     * Called for the TOPLEVELRETURN stream.
     */
    boolean processTopLevelReturn(KernelEvent event);

    /**
     * Called for the RUNWORKSHEET stream.
     */
    boolean processRunWorksheet(KernelEvent event);

    /**
     * Called for the SAVESTATE stream.
     */
    boolean processSaveState(KernelEvent event);
}
