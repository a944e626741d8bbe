import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SwingDemo1 {

    SwingDemo1() {

        // The button listeners below read these locals, so they must stay effectively final.
        String DB_URL = "jdbc:mysql://127.0.0.1:3306/demodb";
        String USER = "root";
        String PASS = "<DB_PASSWORD>";

        JFrame jfrm = new JFrame("Una semplice swing application");
        jfrm.setSize(800, 800);
        jfrm.setLocation(200, 200);
        // Closing the window ends the whole JVM.
        jfrm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        String[] columnNames = {"Id", "Nome", "Et\u00e0", "Citt\u00e0"};
        Object[][] data = {
                {"0", "Mario Rossi", 30, "Roma"},
                {"1", "Luigi Verdi", 25, "Milano"},
                {"2", "Anna Bianchi", 35, "Napoli"}
        };

        JTable table = new JTable(data, columnNames);
        JScrollPane scrollPane = new JScrollPane(table);
        table.setSize(800, 50);
        table.setLocation(1, 1);

        // Event listener quando clicco con il mouse
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Verifica se l'evento è associato alla selezione di una riga (e non è spostamento del mouse ecc.)
                if (!e.getValueIsAdjusting()) {
                    // Ottiene l'indice della riga selezionata
                    int selectedRow = table.getSelectedRow();
                    int selectedColumn = table.getSelectedColumn();

                    // Verifica se una riga è stata selezionata
                    if (selectedRow > -1) {
                        // Puoi accedere ai dati della riga selezionata con table.getValueAt(selectedRow, columnIndex)
                        // columnIndex è l'indice della colonna dalla quale vuoi ottenere il valore
                        System.out.println("Riga=" + selectedRow + " - Col.=" + selectedColumn + "");
                        // Ad esempio, per ottenere il valore della prima colonna (indice 0):
                        Object value = table.getValueAt(selectedRow, 0);
                        System.out.println("Selected value: " + value);
                    }
                }
            }
        });

        // The label is the container for the form controls. A JLabel has no layout manager by
        // default, so the setSize and setLocation calls on its children decide where they appear.
        JLabel jlab = new JLabel("Hello world this is me");
        jlab.setLocation(1, 100);
        jlab.setSize(800, 700);

        // l'oggetto campoTesto è un oggetto Swing di tipo JTextField
        // l'oggetto campoTesto è collegato alla UI grafica dal metodo .add()
        // in figura è stato messo sopra il pulsante Saluta
        JTextField campoTesto = new JTextField(20);
        campoTesto.setSize(200, 20);
        campoTesto.setLocation(10, 30);

        // l'oggetto campoTesto1 è un oggetto Swing di tipo JTextField
        // l'oggetto campoTesto1 è collegato alla UI grafica dal metodo .add()
        // in figura è stato messo sopra il pulsante Saluta
        JTextField campoTesto1 = new JTextField(20);
        campoTesto1.setSize(200, 20);
        campoTesto1.setLocation(10, 60);

        // l'oggetto combo è un oggetto Swing di tipo JComboBox
        JComboBox combo = new JComboBox<>();

        combo.setSize(200, 20);
        combo.setLocation(10, 100);


        // creo una istanza di un oggetto grafico della classe JButton
        // con Label Saluta
        JButton jbtnSaluta = new JButton("Saluta");
        jbtnSaluta.setSize(100, 60);
        jbtnSaluta.setLocation(10, 150);

        // campoTesto3 è il textfield grafico tra la combo e i pulsanti CRUD
        // serve per mostrare l'ID della riga selezionata nella combobox
        JTextField campoTesto3 = new JTextField(20);
        campoTesto3.setSize(200, 20);
        campoTesto3.setLocation(10, 220);
        // This stays "0" until a combo item is selected, so if loading from the database fails,
        // MODIFICA and CANCELLAZIONE send id "0".
        campoTesto3.setText("0");

        // i tre pulsanti di CRUD ("inserisci", "modifica" e "cancella")
        JButton jbtnInserisci = new JButton("INSERIMENTO");
        jbtnInserisci.setSize(100, 60);
        jbtnInserisci.setLocation(10, 300);

        JButton jbtnModifica = new JButton("MODIFICA");
        jbtnModifica.setSize(100, 60);
        jbtnModifica.setLocation(10, 380);

        JButton jbtnCancella = new JButton("CANCELLAZIONE");
        jbtnCancella.setSize(100, 60);
        jbtnCancella.setLocation(10, 480);

        // implementazione dell'ActionListener per il bottone
        jbtnSaluta.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // cosa fa dopo che l'utente ha fatto click sul pulsante
                // campoTesto.getText recupera la stringa che è all'interno del campo
                campoTesto1.setText(campoTesto.getText() +" Pippo");

            }
        });

        // Aggiungo un action listener alla JComboBox per gestire l'evento di selezione
        combo.addActionListener(e -> {
            // Ottengo l'oggetto ComboItem selezionato
            ComboItem selectedItem = (ComboItem) combo.getSelectedItem();

            // Verifico se l'oggetto è stato selezionato
            if (selectedItem != null) {
                // Recupero l'ID e il testo associati all'oggetto selezionato
                String id = selectedItem.getKey();
                String text = selectedItem.getValue();

                // Faccio qualcosa con l'ID e il testo recuperati (ad esempio, stamparli)
                campoTesto3.setText(id);
                System.out.println("ID: " + id + ", Testo: " + text);
            }
        });

        // Riempio la combo con le righe di tab1: all'avvio e dopo ogni pulsante di CRUD
        Runnable caricaCombo = () -> {
            combo.removeAllItems();
            // Provo a connettermi al database
            try (Connection connection = DriverManager.getConnection(DB_URL, USER, PASS)) {
                Statement statement = connection.createStatement();
                ResultSet resultSet = statement.executeQuery("SELECT * FROM tab1;");

                System.out.println("Connessione al database riuscita!");

                while (resultSet.next()) {
                    combo.addItem(new ComboItem(resultSet.getString("id"), resultSet.getString("nome")));
                }
            } catch (SQLException e) {
                System.err.println("Errore di connessione al database:");
                e.printStackTrace();
            }
        };
        caricaCombo.run();

        // implementazione dell'ActionListener per il bottone
        // jbtnInserisci
        jbtnInserisci.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Creazione della query SQL per l'inserimento senza utilizzare direttamente i parametri
                String sql = "INSERT INTO tab1 (nome) VALUES ( ? );";

                // Provo a connettermi al database e a eseguire la query
                try (Connection connection = DriverManager.getConnection(DB_URL, USER, PASS);
                     PreparedStatement statement = connection.prepareStatement(sql)) {

                    // Assegna i valori ai parametri nella query utilizzando i metodi set
                    statement.setString(1, campoTesto.getText()); // Assegna il valore al primo "?"

                    // Esegui la query
                    int rowsAffected = statement.executeUpdate();

                    // Stampa del risultato
                    System.out.println("Righe inserite: " + rowsAffected);
                } catch (SQLException ee) {
                    ee.printStackTrace();
                }
                caricaCombo.run();

            }
        });
        // fine del codice sul bottone di CREATE

        // implementazione dell'ActionListener per il bottone
        // jbtnModifica
        jbtnModifica.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Creazione della query SQL preparata
                String sql = "update tab1 set nome=? where id=?;";

                // Provo a connettermi al database e a eseguire la query
                try (Connection connection = DriverManager.getConnection(DB_URL, USER, PASS);
                     PreparedStatement statement = connection.prepareStatement(sql)) {

                    // Assegna i valori ai parametri nella query utilizzando i metodi set
                    statement.setString(1, campoTesto.getText()); // Assegna il valore al primo "?"
                    statement.setString(2, campoTesto3.getText()); // Assegna il valore al secondo "?"

                    // Esegui la query
                    int rowsAffected = statement.executeUpdate();

                    // Stampa del risultato
                    System.out.println("Righe inserite: " + rowsAffected);
                } catch (SQLException ee) {
                    ee.printStackTrace();
                }
                caricaCombo.run();

            }
        });
        // fine del codice sul bottone di UPDATE

        // implementazione dell'ActionListener per il bottone
        // jbtnCancella
        jbtnCancella.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Creazione della query SQL preparata
                String sql = "delete from tab1 where id= ? ;";

                // Provo a connettermi al database e a eseguire la query
                try (Connection connection = DriverManager.getConnection(DB_URL, USER, PASS);
                     PreparedStatement statement = connection.prepareStatement(sql)) {

                    // Assegna i valori ai parametri nella query utilizzando i metodi set
                    statement.setString(1, campoTesto3.getText()); // Assegna il valore al primo "?"

                    // Esegui la query
                    int rowsAffected = statement.executeUpdate();

                    // Stampa del risultato
                    System.out.println("Righe inserite: " + rowsAffected);
                } catch (SQLException ee) {
                    ee.printStackTrace();
                }
                caricaCombo.run();
            }
        });
        // fine del codice sul bottone di DELETE


        // aggiungo il campoTesto al panel jlab
        jlab.add(campoTesto);

        // aggiungo il campoTesto1 al panel jlab
        jlab.add(campoTesto1);

        // aggiungo il combo al panel jlab
        jlab.add(combo);

        // aggiungo il button al panel jlab
        jlab.add(jbtnSaluta);

        // aggiungo il TextField con la varibiale id di testo
        jlab.add(campoTesto3);

        // aggiungo il button al panel jlab
        jlab.add(jbtnInserisci);

        // aggiungo il button al panel jlab
        jlab.add(jbtnModifica);

        // aggiungo il button al panel jlab
        jlab.add(jbtnCancella);

        jfrm.add(jlab, BorderLayout.CENTER); // Aggiungo la JLabel al centro del layout
        jfrm.add(scrollPane,BorderLayout.CENTER); // Aggiungo la JTable avvolta nella barra di scorrimento al centro del layout
        jfrm.setVisible(true);
    }

    // Classe per rappresentare un oggetto con ID e testo
    public class ComboItem {
        private String key;
        private String value;

        public ComboItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        } // Verrà visualizzato nella JComboBox
    }

    public static void main(String args[]) {
        // Creo un frame con il quale comporre il mio PGUI
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new SwingDemo1();
            }
        });
    }
}
