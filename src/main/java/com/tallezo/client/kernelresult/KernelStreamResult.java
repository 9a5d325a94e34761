/*
 * Turns one kernel stream message into a KernelEvent and hands it to the KernelListener method for
 * that stream. readResults first reads the stream name as text and then reads the dotm body
 * through readDotm. fireEvent later looks the name up in a static table of callbacks that is built
 * once, when the class loads, and shared by every instance. Some callbacks stamp a numeric event
 * type before calling their listener method. Names without an entry fall back to the listener's
 * generic processStream.
 */
package com.tallezo.client.kernelresult;

import com.tallezo.client.KernelEvent;
import com.tallezo.client.KernelListener;
import com.tallezo.client.KernelUtil;
import com.tallezo.client.dag.Dag;
import com.tallezo.client.dag.DagBuilder;
import com.tallezo.client.dag.ExpseqDagFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The reading and parsing of stream results (a kernelServerPortal
 * message format), takes place here.
 * 
 */
public class KernelStreamResult
    extends AbstractKernelResult
{

    /**
     * Default empty reply (passed as part of a KernelEvent)
     */
    static String emptyReply = null;

    /**
     * Maps an exact, case-sensitive stream name to its callback. It is filled only in the static
     * block below and only read after that. Several names share one callback class. A name put
     * twice, such as LICENSE, keeps the instance from the later put.
     */
    private static HashMap<String, StreamCallback> callbacks = new HashMap<String, StreamCallback>();

    static {
        // Built from an expression-sequence Dag with zero children and stored as dotm text.
        // fireEvent puts this value on every event before dispatch.
        emptyReply = DagBuilder.createDotm(ExpseqDagFactory.createExpseqDag(new Dag[0]));
        /*
         * The strings in here are hard-coded, so if the protocol between
         * the kernel and client changes, then these values need to change
         * too.
         */
        callbacks.put("GET", new GetCallback());
        callbacks.put("HELP", new HelpCallback());
        callbacks.put("LICENSE", new LicenseCallback());
        // RESULT and PRINT share one callback, so both reach processRealMath with the same event
        // type.
        callbacks.put("RESULT", new RealMathCallback());
        callbacks.put("PRINT", new RealMathCallback());
        callbacks.put("LPRINT", new TextCallback());
        callbacks.put("CHAR", new TextCallback());
        callbacks.put("INFO", new TextCallback());
        callbacks.put("DIAG", new TextCallback());
        callbacks.put("DEBUG", new DebugCallback());
        callbacks.put("DEBUG_READLINE", new DebugCallback());
        callbacks.put("DEBUG_PRINT", new DebugCallback());
        callbacks.put("SET", new SetCallback());
        callbacks.put("STATUS", new StatusCallback());
        // START, RESTART, DONE, STOP and INTR all map to processComputationStateChange. A listener
        // must read the stream name on the event to tell them apart.
        callbacks.put("START", new StateChangeCallback());
        callbacks.put("RESTART", new StateChangeCallback());
        callbacks.put("DONE", new StateChangeCallback());
        callbacks.put("STOP", new StateChangeCallback());
        callbacks.put("EXCEPT", new ErrorCallback());
        callbacks.put("READLINE", new ReadLineCallback());
        callbacks.put("REDIRECT", new RedirectCallback());
        callbacks.put("PLOT", new PlotCallback());
        callbacks.put("SPREADSHEET", new SpreadsheetCallback());
        callbacks.put("PLOT3D", new Plot3DCallback());
        callbacks.put("SMARTPLOT2D", new SmartPlotCallback());
        callbacks.put("SMARTPLOT3D", new SmartPlotCallback());
        callbacks.put("LICENSE", new LicenseCallback());
        callbacks.put("LOGO", new LicenseCallback());
        callbacks.put("INTR", new StateChangeCallback());
        callbacks.put("SYSTEM", new SystemCallback());
        callbacks.put("MAPLET", new MapletCallback());
        callbacks.put("ACML", new AcmlCallback());
        callbacks.put("ACMLPLOT", new AcmlPlotCallback());
        callbacks.put("ACMLPLOT3D", new AcmlPlot3DCallback());
        callbacks.put("MAPLET_STATUS", new MapletStatusCallback());
        callbacks.put("WARN", new WarnCallback());
        callbacks.put("WORKSHEET", new MapleWorksheetCallback());
        callbacks.put("JAVA", new JavaCallback());
        callbacks.put("COMPONENTGET", new ComponentGetCallback());
        callbacks.put("COMPONENTSET", new ComponentSetCallback());
        callbacks.put("EXCEL_IMPORT", new ExcelImportCallback());
        callbacks.put("EXCEL_EXPORT", new ExcelExportCallback());
        callbacks.put("EXCEL_FILEINFO", new ExcelFileInfoCallback());
        callbacks.put("DOCUMENTSET", new DocumentPropertySetCallback());
        callbacks.put("DOCUMENTGET", new DocumentPropertyGetCallback());
        callbacks.put("DOCUMENTGETALL", new DocumentPropertyGetCallback());
        callbacks.put("IMPORTDATA", new ImportDataCallback());
        callbacks.put("SECURITY", new SecurityCallback());
        callbacks.put("REPOSITORY", new RepositoryCallback());
        callbacks.put("TOPLEVELRETURN", new TopLevelReturnCallback());
        callbacks.put("RUNWORKSHEET", new RunWorksheetCallback());
        callbacks.put("SAVESTATE", new SaveStateCallback());
    }

    public KernelStreamResult() {
        super(9);
    }

    /**
     * Read the stream name, then the stream's dotm contents
     * 
     * @see com.tallezo.client.kernelresult.AbstractKernelResult#readResults(InputStream,
     *      KernelListener)
     */
    public KernelEvent readResults(InputStream in, KernelListener listener) {
        KernelEvent event = null;

        // Stays null only when reading fails, and in that case the method returns before this is
        // used.
        String streamName = null;

        // On an IOException nothing more is read from the broken stream, and no event is returned.
        try {
            char[] text = KernelUtil.readText(in);
            // Leaves the final char out of the name. For example, a 5-char array gives a 4-char
            // name. This relies on readText returning at least one char, because an empty array
            // makes the count negative.
            streamName = new String(text, 0, text.length - 1);

        } catch (IOException e) {
            return null;
        }

        // ACML is the only stream read through the readDotm overload that takes the extra true
        // flag. Every other name uses the shorter overload.
        if ("ACML".equals(streamName)) {
            event = readDotm(in, listener, true, streamName);
        } else {
            event = readDotm(in, listener, streamName);
        }

        // Whatever readDotm produced is returned as it is, without checks here.
        return event;
    }

    /**
     * Fire stream events
     * 
     * @see com.tallezo.client.kernelresult.AbstractKernelResult#fireEvent(KernelListener,
     *      KernelEvent)
     */
    protected boolean fireEvent(KernelListener listener, KernelEvent e) {
        // The empty reply is set before any callback runs, so a listener can replace it, and an
        // event that no listener changes still carries the empty expression sequence.
        e.setResponseAsDotM(emptyReply);
        // Only the listener decides this value. The default false is always overwritten by one of
        // the two branches below.
        boolean success = false;

        // Unknown names find no entry here and go to the generic processStream.
        StreamCallback callback = callbacks.get(e.getStreamName());

        if (callback == null) {

            // call the 'generic' process stream listening callback
            success = listener.processStream(e);
        } else {
            // call the selective / registered listener
            success = callback.process(listener, e);
        }
        // The boolean is the listener method's return value, passed on unchanged.
        return success;
    }

    /**
     * One implementation exists per kind of listener method. Each is stateless, so one instance
     * can serve many names in the table.
     */
    private interface StreamCallback
    {
        boolean process(KernelListener listener, KernelEvent event);
    }

    /**
     * Like most callbacks that follow, this one forwards the event unchanged to a single listener
     * method and returns that method's result.
     */
    public static class SaveStateCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processSaveState(event);
        }
    }


    public static class RunWorksheetCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processRunWorksheet(event);
        }
    }


    public static class TopLevelReturnCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processTopLevelReturn(event);
        }
    }


    public static class RepositoryCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processRepository(event);
        }
    }


    public static class SecurityCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processSecurity(event);
        }
    }


    public static class ImportDataCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processImportDataAssistant(event);
        }
    }


    /**
     * Serves both DOCUMENTGET and DOCUMENTGETALL, so the listener sees the same method call for
     * either name.
     */
    public static class DocumentPropertyGetCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processDocumentPropertyGet(event);
        }
    }


    public static class DocumentPropertySetCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processDocumentPropertySet(event);
        }
    }


    public static class ExcelFileInfoCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processExcelFileInfo(event);
        }
    }


    public static class ExcelExportCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processExcelExport(event);
        }
    }


    public static class ExcelImportCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processExcelImport(event);
        }
    }


    public static class ComponentSetCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processComponentSet(event);
        }
    }


    public static class ComponentGetCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processComponentGet(event);
        }
    }


    /**
     * Registered under the stream name WORKSHEET.
     */
    private static class MapleWorksheetCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processWorksheet(event);
        }
    }


    private static class JavaCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processJava(event);
        }
    }


    private static class SystemCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processSystem(event);
        }
    }

    /**
     * Listener for LICENSE stream
     */
    private static class LicenseCallback
        implements StreamCallback
    {
        /**
         * Reached through both LICENSE and LOGO.
         */
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processLicense(event);
        }
    }


    private static class SmartPlotCallback
        implements StreamCallback
    {
        /**
         * Serves SMARTPLOT2D and SMARTPLOT3D alike. The stream name on the event is the only thing
         * that separates them.
         */
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processSmartPlot(event);
        }
    }

    /**
     * Listener for PLOT3D stream
     */
    private static class Plot3DCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processPlot3D(event);
        }
    }


    private static class SpreadsheetCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processSpreadsheet(event);
        }
    }

    /**
     * Listener for PLOT stream
     */
    private static class PlotCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processPlot(event);
        }
    }


    private static class StateChangeCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processComputationStateChange(event);
        }
    }


    private static class DebugCallback
        implements StreamCallback
    {
        /**
         * Shared by DEBUG, DEBUG_READLINE and DEBUG_PRINT.
         */
        public boolean process(KernelListener listener, KernelEvent event) {
            return listener.processDebug(event);
        }
    }

    /**
     * Listener for REDIRECT stream
     */
    private static class RedirectCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            // The type is changed on the event itself before the listener runs, so processRedirect
            // and any later reader of the event see 6.
            event.setType(6);
            return listener.processRedirect(event);

        }
    }

    /**
     * Listener for STATUS stream
     */
    private static class StatusCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            // Like the other typed callbacks, this overwrites any type the event already had, and
            // the listener sees the new value.
            event.setType(2);
            return listener.processStatus(event);

        }
    }

    /**
     * Listener for READLINE stream
     */
    private static class ReadLineCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            // Set before processReadLine is called, for the same reason as in the callbacks above.
            event.setType(5);
            return listener.processReadLine(event);
        }
    }

    private static class WarnCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            // WARN is the only stream given type 17.
            event.setType(17);
            return listener.processWarning(event);
        }
    }


    private static class ErrorCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            // EXCEPT events leave here with type 1 for processError.
            event.setType(1);
            return listener.processError(event);
        }
    }


    private static class TextCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            // Serves LPRINT, CHAR, INFO and DIAG. Maplet, maplet status and the ACML callbacks
            // also use type 10, so the type alone does not separate these streams; the listener
            // method and the stream name do.
            event.setType(10);
            return listener.processText(event);
        }
    }


    private static class MapletStatusCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            event.setType(10);
            return listener.processMapletStatus(event);
        }
    }


    private static class MapletCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            event.setType(10);
            // MAPLET streams are routed to processAdml.
            return listener.processAdml(event);
        }
    }


    private static class AcmlPlot3DCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            event.setType(10);
            // ACMLPLOT3D uses its own listener method but the same type 10 as plain ACML.
            return listener.processAcmlPlot3D(event);
        }
    }


    private static class AcmlPlotCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent event) {
            event.setType(10);
            return listener.processAcmlPlot(event);
        }
    }


    private static class AcmlCallback
        implements StreamCallback
    {
        // Process Advance Computer Markup language
        public boolean process(KernelListener listener, KernelEvent event) {
            event.setType(10);
            // The ACML body here was read with the extra readDotm flag in readResults.
            return listener.processAcml(event);
        }
    }


    private static class RealMathCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent e) {
            // Both RESULT and PRINT reach this point, and each is marked with type 4.
            e.setType(4);
            return listener.processRealMath(e);
        }
    }


    private static class HelpCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent e) {
            e.setType(14);
            // HELP is the only stream given type 14.
            return listener.processHelp(e);
        }
    }


    private static class SetCallback
        implements StreamCallback
    {
        public boolean process(KernelListener listener, KernelEvent e) {
            // SET and GET set no type, so the event keeps whatever type it already carried.
            return listener.processSet(e);
        }
    }


    private static class GetCallback
        implements StreamCallback
    {

        public boolean process(KernelListener listener, KernelEvent e) {
            // Returns processGet's result directly. No type change happens on this path.
            return listener.processGet(e);
        }
    }
}
