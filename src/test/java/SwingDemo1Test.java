/*
 * Exercises the SwingDemo1 window end to end against the MySQL table tab1. Each test empties tab1,
 * inserts known names, starts the program through main, finds its frame among the open frames and
 * collects its text fields, combo box, table and buttons by walking the component tree. Every UI
 * action runs inside invokeAndWait, so it runs on the event dispatch thread and has finished
 * before the assertions read the widgets or read tab1 back through fresh JDBC connections. The
 * frame is disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

// Ogni test mette righe note in tab1, avvia il programma con main e agisce sul thread degli eventi
public class SwingDemo1Test {

    /**
     * Set by avvia only when a showing frame has the exact title; if it stays null, chiudi skips
     * dispose.
     */
    JFrame jfrm;
    /**
     * Filled in the order cerca meets the fields; the tests use index 0 as input, 1 as greeting
     * output and 2 as the id display.
     */
    List<JTextField> campi = new ArrayList<>();
    JComboBox<?> combo;
    JTable table;
    /**
     * Keyed by button label, so two buttons with the same label leave only the last one found.
     */
    Map<String, JButton> bottoni = new HashMap<>();

    static Connection connessione() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/demodb", "root", "<DB_PASSWORD>");
    }

    /**
     * Binds every value as a string to placeholders 1..n in order, then runs an update; the
     * connection and statement are closed even if it fails.
     */
    static void sql(String sql, String... valori) throws Exception {
        try (Connection c = connessione(); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < valori.length; i++) s.setString(i + 1, valori[i]);
            s.executeUpdate();
        }
    }

    // righe di tab1, id -> nome, in ordine di id
    static Map<String, String> righe() throws Exception {
        // LinkedHashMap keeps the order the query returns, so the first key is the first id in
        // ORDER BY id order.
        Map<String, String> righe = new LinkedHashMap<>();
        try (Connection c = connessione(); ResultSet r = c.createStatement().executeQuery("SELECT * FROM tab1 ORDER BY id")) {
            while (r.next()) righe.put(r.getString("id"), r.getString("nome"));
        }
        return righe;
    }

    void avvia(String... nomi) throws Exception {
        // Clearing tab1 first makes the rows depend only on the names passed in.
        sql("DELETE FROM tab1");
        for (String nome : nomi) sql("INSERT INTO tab1 (nome) VALUES (?)", nome);
        SwingDemo1.main(new String[0]);
        // An empty task waits until events already queued on the dispatch thread, including any
        // queued by main, have run before the frames are searched.
        SwingUtilities.invokeAndWait(() -> {});
        // Frames disposed by earlier tests are no longer showing, so only the current window
        // matches.
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getTitle().equals("Una semplice swing application")) jfrm = (JFrame) f;
        cerca(jfrm);
    }

    /**
     * Depth-first walk; a matched component is not descended into, and a later combo or table
     * replaces an earlier one.
     */
    void cerca(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JTextField) campi.add((JTextField) k);
            else if (k instanceof JComboBox) combo = (JComboBox<?>) k;
            else if (k instanceof JTable) table = (JTable) k;
            else if (k instanceof JButton) bottoni.put(((JButton) k).getText(), (JButton) k);
            else if (k instanceof Container) cerca((Container) k);
        }
    }

    /**
     * Text and click go in one dispatch-thread task, so the handler sees the new text and has
     * finished when clic returns.
     */
    void clic(String testo, String campoTesto) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            campi.get(0).setText(campoTesto);
            bottoni.get(testo).doClick();
        });
    }

    List<String> voci() {
        List<String> voci = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) voci.add(combo.getItemAt(i).toString());
        return voci;
    }

    String id() {
        return campi.get(2).getText();
    }

    @After
    public void chiudi() throws Exception {
        if (jfrm != null) SwingUtilities.invokeAndWait(jfrm::dispose);
    }

    @Test
    public void avvioMostraTabellaEControlli() throws Exception {
        avvia("Mario");
        // Three rows are expected although tab1 holds a single row.
        assertEquals(3, table.getRowCount());
        assertEquals(3, campi.size());
        assertNotNull(combo);
        assertTrue(bottoni.keySet().containsAll(List.of("Saluta", "INSERIMENTO", "MODIFICA", "CANCELLAZIONE")));
    }

    @Test
    public void selezioneRigaStampaId() throws Exception {
        avvia();
        PrintStream out = System.out;
        ByteArrayOutputStream stampa = new ByteArrayOutputStream();
        // Autoflush sends each println straight to the buffer.
        System.setOut(new PrintStream(stampa, true));
        try {
            SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        } finally {
            // Restored in finally so later tests print to the real console even if the selection
            // throws.
            System.setOut(out);
        }
        assertTrue(stampa.toString().contains("Selected value: 1"));
    }

    @Test
    public void salutaAggiungePippo() throws Exception {
        avvia();
        clic("Saluta", "Ciao");
        assertEquals("Ciao Pippo", campi.get(1).getText());
    }

    @Test
    public void comboCaricaTab1ESceglieIlPrimo() throws Exception {
        avvia("Mario", "Luigi");
        assertEquals(List.of("Mario", "Luigi"), voci());
        // After startup, the id field shows the first key of tab1 in id order.
        assertEquals(righe().keySet().iterator().next(), id());
    }

    @Test
    public void sceltaNellaComboMostraId() throws Exception {
        avvia("Mario", "Luigi");
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(1));
        assertEquals(new ArrayList<>(righe().keySet()).get(1), id());
    }

    @Test
    public void inserimentoAggiungeRiga() throws Exception {
        avvia("Mario");
        clic("INSERIMENTO", "Giulia");
        assertEquals(List.of("Mario", "Giulia"), new ArrayList<>(righe().values()));
        assertEquals(List.of("Mario", "Giulia"), voci());
    }

    @Test
    public void modificaRinominaLaRigaScelta() throws Exception {
        avvia("Mario", "Luigi");
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(1));
        clic("MODIFICA", "Giulia");
        assertEquals(List.of("Mario", "Giulia"), new ArrayList<>(righe().values()));
        assertEquals(List.of("Mario", "Giulia"), voci());
    }

    @Test
    public void cancellazioneTogliLaRigaScelta() throws Exception {
        avvia("Mario", "Luigi");
        SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(1));
        clic("CANCELLAZIONE", "");
        assertEquals(List.of("Mario"), new ArrayList<>(righe().values()));
        assertEquals(List.of("Mario"), voci());
    }

    @Test
    public void tab1VuotaLasciaIdZeroENonCambiaRighe() throws Exception {
        // With tab1 empty, the combo has no items and the id field reads "0".
        avvia();
        assertEquals(0, combo.getItemCount());
        assertEquals("0", id());
        clic("MODIFICA", "Giulia");
        assertTrue(righe().isEmpty());
        assertEquals(0, combo.getItemCount());
        assertEquals("0", id());
        // A row inserted past the UI leaves the combo empty and the id at "0", so CANCELLAZIONE
        // must not remove Mario.
        sql("INSERT INTO tab1 (nome) VALUES (?)", "Mario");
        clic("CANCELLAZIONE", "");
        assertEquals(List.of("Mario"), new ArrayList<>(righe().values()));
    }
}
