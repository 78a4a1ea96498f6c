/*
 * Fills the "General Information" tab with database facts read from the server's system tables.
 * The constructor captures page and frame byte sizes, then jbInit builds the panels and calls
 * getDatabaseSysInfo. That method runs up to three queries on one Statement: version and time
 * entries, then directory, language code and licence count only on newer servers, then tablespace
 * totals. Each fact becomes a two-column row in the table model. Page and frame usage are also
 * drawn as two pie charts. getServerAddress supplies a host prefix for the directory row when the
 * connection is not local.
 */
package dalravia.Database;

import dalravia.DbFrame;
import dalravia.DbaTabbedPane;
import dalravia.GraphicPanel;
import dalravia.LoginDlg;
import dalravia.tableModel.BasicInfoTableModel;
import dalravia.tableModel.FileSize;

import zenvedex.DbaObject;
import zenvedex.GuiUt;
import zenvedex.JdmConfig;
import zenvedex.comp.DbaPanel;
import zenvedex.resource.DBAResourceBundle;
import zenvedex.ZenveDexDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;

public class DatabaseInfo extends DbaTabbedPane
{
	private DBAResourceBundle res = DbFrame.frame.getResourceBundle();

	public DatabaseInfo()
	{
		// Both sizes must be set before jbInit, because getDatabaseSysInfo multiplies page and
		// frame counts by them to show byte sizes.
		byteperpage = DbFrame.conn_DatabaseConnection.dbPageSize;
		byteperframe = DbFrame.conn_DatabaseConnection.getBlobFrameSize();
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Rows are appended in query order, so the table shows system info first, then the optional
	 * directory, language and licence rows, then the four page and frame totals. On SQLException
	 * the rows added so far stay, and no charts are added.
	 */
	private void getDatabaseSysInfo()
	{
		
		  Statement stmt = null;
		  ResultSet rs = null;
		  int num_pages, num_free_pages, num_frames, num_free_frames, num_used_frames, num_used_pages;

		  try
		  {
			databaseTableModel.removeAll();
			stmt = DbFrame.conn_DatabaseConnection.getDbConnection().createStatement();

            String query = "SELECT INFO, VALUE FROM SYSTEM.SYSINFO WHERE " +
                        "INFO in ('VERSION','FILE_VERSION','CREATE_DB_TIME','START_DB_TIME','FRAME_SIZE') ";
			
			rs = stmt.executeQuery(query);
			Object[] new_row=null;
			String frameSize = null;
			while(rs.next())
			{
				
				new_row = new Object[2];
				String info   = rs.getString(1);
				// The INFO key selects the display label from the resource bundle; the raw VALUE
				// goes in the second column.
				new_row[0]    = res.getString(info);
				new_row[1]    = rs.getString(2);
				if ("FRAME_SIZE".equals(info))
					frameSize = (String)new_row[1];
				databaseTableModel.addValue(new_row);
				
			}
			rs.close();
			rs = null;

			// Treats the value in the FRAME_SIZE row as the frame size. It must parse as an integer, or
			// NumberFormatException escapes past the SQLException handler.
			Integer objI = new Integer(frameSize);
			DbFrame.conn_DatabaseConnection.setBlobFrameSize(objI);
			// Re-read after storing the server's FRAME_SIZE, so frame byte sizes below use the
			// server value rather than the one taken in the constructor.
			byteperframe = DbFrame.conn_DatabaseConnection.getBlobFrameSize();
			if(DbFrame.conn_DatabaseConnection.isVersionLaterOrEqual36())
			{
							query = "SELECT GETSYSINFO('DBDIR'), GETSYSINFO('LCODE'), GETSYSINFO('LICENSE') from SYSTEM.SYSINFO";
			
							rs = stmt.executeQuery(query);
							rs.next();

							new_row = new Object[2];
							new_row[0] = res.getString("DB_DIR");
			
							String ss = rs.getString(1);
			
							// For a remote server the directory is prefixed with the configured
							// address, e.g. DB_SVADR "dbhost" and directory "/data" give
							// "dbhost@/data".
							new_row[1]	=  (DbFrame.frame.isLocalHost ? ss : getServerAddress() + ss);
			
							databaseTableModel.addValue(new_row);
			
							if(DbFrame.frame.isLocalHost)
								DbFrame.conn_DatabaseConnection.setDBDir(new_row[1].toString());
							else
								DbFrame.conn_DatabaseConnection.setDBDir(new_row[1].toString());
			
							new_row = new Object[2];
							new_row[0] = res.getString("Language_Code");
							String lang = rs.getString(2);
							// Only the first character of the language code picks the label; an
							// empty code or a character outside '0'..'9' leaves the value empty.
							if(lang.length() > 0)
							{
								switch(lang.charAt(0))
								{
									case '0' :
										new_row[1] = new String("0 - ASCII");
										break;
				
									case '1' :
										new_row[1] = new String("1 - Chinese BIG5");
										break;
				
									case '2' :
										new_row[1] = new String("2 - Japanese Shift JIS");
										break;
				
									case '3' :
										new_row[1] = new String("3 - Simplified Chinese GB2312");
										break;
				
									case '4' :
										new_row[1] = new String("4 - Latin ISO-8859-1");
										break;
				
									case '5' :
										new_row[1] = new String("5 - Latin ISO-8859-2");
										break;
				
									case '6' :
										new_row[1] = new String("6 - Cyrillic ISO-8859-5");
										break;
				
									case '7' :
										new_row[1] = new String("7 - Greek ISO-8859-7");
										break;
				
									case '8' :
										new_row[1] = new String("8 - Japanese EUC-JP");
										break;
				
									case '9' :
										new_row[1] = new String("9 - Simplified Chinese GB18030");
										break;
				
									default :
										new_row[1] = new String("");
										break;
								}
							}
							else
								new_row[1] = new String("");
			
							databaseTableModel.addValue(new_row);
			
							new_row = new Object[2];
							new_row[0] = res.getString("Num_Licenses");
							new_row[1] = rs.getString(3);
							databaseTableModel.addValue(new_row);
			}


			// rs is already null here when the version branch was skipped, since the first result
			// set was closed and cleared above.
			if (rs != null)
				rs.close();
			rs = null;

		    query = "select SUM( NUM_PAGES ), SUM( NUM_FREE_PAGES ), "+
														"SUM( NUM_FRAMES ), SUM( NUM_FREE_FRAMES ) from SYSTEM.SYSTABLESPACE ";

			// The sums cover all tablespaces, so one row always comes back.
			rs = stmt.executeQuery(query);
			rs.next();

			num_pages = rs.getInt(1);
		    num_free_pages = rs.getInt(2);
			num_frames = rs.getInt(3);
			num_free_frames = rs.getInt(4);
			num_used_frames = num_frames - num_free_frames;
			num_used_pages = num_pages - num_free_pages;



			// Percent used, e.g. 1000 pages with 250 free gives 750 used and 75.0.
			float page_ratio = (float)num_used_pages/num_pages*100;
			float frame_ratio = (float)num_used_frames/num_frames*100;

			new_row = new Object[2];
			new_row[0] = res.getString("Total_Pages");
			// Bytes are computed in long. For example, 1000 pages of 4096 bytes gives 4096000
			// before formatting.
			new_row[1] = new String(num_pages + " ( " + FileSize.sizeToStr((long)num_pages * byteperpage) + " )");
			databaseTableModel.addValue(new_row);

			new_row = new Object[2];
			new_row[0] = res.getString("Used_Pages");
			new_row[1] = new String(((num_pages-num_free_pages)) + " ( " +
							  FileSize.sizeToStr((long)(num_pages-num_free_pages) * byteperpage) + " )");
			databaseTableModel.addValue(new_row);

			new_row = new Object[2];
			new_row[0] = res.getString("Total_Frames");
			new_row[1] = new String(num_frames + " ( " + FileSize.sizeToStr((long)num_frames * byteperframe) + " )");
			databaseTableModel.addValue(new_row);

			new_row = new Object[2];
			new_row[0] = res.getString("Used_Frames");
			new_row[1] = new String(((num_frames-num_free_frames)) + " ( " +
							  FileSize.sizeToStr((long)(num_frames-num_free_frames) * byteperframe) + " )");
			databaseTableModel.addValue(new_row);
	 
			rs.close();
			stmt.close();
			rs = null;
			stmt = null;


			// Each pie gets the ratio twice: once in its caption text and once as the value that
			// sizes the slice. The frame chart goes in CENTER and the page chart in WEST of
			// jPanel3.
			GraphicPanel pie_frame = new GraphicPanel(res.getString("Frames_Graphic"),
											res.getString("Total_Frames") +
											" " + FileSize.sizeToStr((long)num_frames * byteperframe),
											res.getString("Used") + " " +
												frame_ratio,
												frame_ratio);

			GraphicPanel pie_page = new GraphicPanel(res.getString("Pages_Graphic"),
											res.getString("Total_Pages") +
											" " + FileSize.sizeToStr((long)num_pages * byteperpage),
											res.getString("Used") + " " +
												page_ratio,
												page_ratio);

			jPanel3.add(pie_frame, BorderLayout.CENTER);
			jPanel3.add(pie_page, BorderLayout.WEST);
		  }
		  catch(SQLException sqle)
		  {
			DbaObject.close(rs);
			DbaObject.close(stmt);
			GuiUt.showSQLException(DbFrame.frame, null, sqle);
		  }

	}

	/**
	 * Reads DB_SVADR from the section for the selected database in dmconfig.ini and returns it
	 * with "@" appended. A nonzero rc from fileOpen means the file could not be opened, and the
	 * loopback prefix is returned instead.
	 */
	private String getServerAddress()
	{
		JdmConfig config = new JdmConfig();

		int rc = config.fileOpen("dmconfig.ini", LoginDlg.selectedDBName, "r");

		if (rc != 0)
		{
			config.fileClose();
			System.out.println("127.0.0.1@");
			return "127.0.0.1@";
		}

		String s = (String)config.getPara("DB_SVADR", ZenveDexDef.CHAR_TYP);
		System.out.println(s);

		config.fileClose();

		return s + "@";
	}

	/**
	 * Builds the layout: the table sits in jPanel2 at the top and the chart area jPanel3 fills the
	 * centre. The whole panel is added as a tab. jPanel3 must exist before getDatabaseSysInfo
	 * runs, since that method adds the pie charts to it.
	 */
	private void jbInit() throws Exception
	{
	// ideopoeietai to model  pou tha xreiastei
	 databaseTableModel = new BasicInfoTableModel();

	// idiopoeite ton table 

		JTable table = new JTable(databaseTableModel);

		DbaPanel jPanel1 = new DbaPanel(DbFrame.helpres, "home");
	 	JPanel jPanel2 = new JPanel();
	 	jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel3 = new JPanel();
		jPanel1.setLayout(new BorderLayout());
		jPanel1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		jPanel3.setLayout(new BorderLayout());
		jPanel3.setBackground(Color.white);
		jPanel3.setBorder(BorderFactory.createLoweredBevelBorder());
		jPanel2.setLayout(new BorderLayout());
		this.add(jPanel1, res.getTitle("General_Information"));
		jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.NORTH);
		jPanel2.add(table, BorderLayout.CENTER);

		// sumplironi tou pinaka periexomenon
		getDatabaseSysInfo();
	}

	private BasicInfoTableModel databaseTableModel;
	private JPanel jPanel3;
	 
	/**
	 * Bytes per blob frame and per page, used to turn counts into sizes.
	 */
	private int byteperframe, byteperpage;
}
