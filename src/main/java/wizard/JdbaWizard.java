/*
 * Builds, without showing it, the wizard dialog for a numbered create or add task, with the shared
 * DbFrame.frame as its parent. A caller first sets owner and name when it has a selected object,
 * then calls createDlg, and must display the returned dialog itself. Only the foreign key, index,
 * trigger, sync index and async index wizards receive those two values.
 */
package wizard;

import dalravia.DbFrame;

import zenvedex.GuiUt;

import javax.swing.JDialog;

import wizard.acl.CreateAclWizardDlg;
import wizard.async.Wizard_async;
import wizard.databaselink.CreateDatabaseLinkDlg;
import wizard.domain.Wizard_domain;
import wizard.foreignkey.Wizard_fk;
import wizard.group.Wizard_group;
import wizard.idx.Wizard_idx;
import wizard.ivftidx.IVFTidxWizardDlg;
import wizard.jarfile.AddJarfileWizardDlg;
import wizard.schedule.Wizard_schedule;
import wizard.schema.CreateSchemaWizardDlg;
import wizard.storedcommand.CreateStoredCommandDlg;
import wizard.storedprocedure.CreateProcedureWizardDlg;
import wizard.sync.Wizard_sync;
import wizard.synonym.Wizard_synonym;
import wizard.table.Wizard_tb;
import wizard.tablespace.Wizard_ts;
import wizard.tidx.TidxWizardDlg;
import wizard.trigger.Wizard_trg;
import wizard.user.Wizard_user;
import wizard.view.Wizard_view;

public class JdbaWizard {
    /**
     * Both default to the empty string, so a wizard built before setOwner or setName gets empty
     * strings, not null.
     */
    private String name = "";
    private String owner = "";

    public JdbaWizard() {

    }

    //A wrapper to call wizards;
    public JDialog createDlg(int choice) {
	// Stays null for any choice without a case, such as 17, a negative number or anything above
	// 21, so callers must check the result before showing it.
	JDialog dlg = null;
	switch (choice) {
	    case 0	:// create tablespace
		// On Windows the shorter constructor is used. Elsewhere the dialog gets an empty title and
		// the boolean true as extra arguments. The same split repeats in most cases below.
		if (DbFrame.isWindows) {
		    dlg = new Wizard_ts(DbFrame.frame);
		}
		else {
		    dlg = new Wizard_ts(DbFrame.frame, "", true);
		}
		break;

	    case 1	 : // create table
		if (DbFrame.isWindows) {
		    dlg = new Wizard_tb(DbFrame.frame);
		}
		else {
		    dlg = new Wizard_tb(DbFrame.frame, "", true);
		}
		break;

	    case 2	 : // create foreign key.
		if (DbFrame.isWindows) {
		    // Passes whatever owner and name were set last. They are never cleared after use, so
		    // they carry over into later calls.
		    dlg = new Wizard_fk(DbFrame.frame, owner, name);
		}
		else {
		    dlg = new Wizard_fk(DbFrame.frame, "", true, owner, name);
		}
		break;

	    case 3	 : // create index.
		if (DbFrame.isWindows) {
		    dlg = new Wizard_idx(DbFrame.frame, owner, name);
		}
		else {
		    dlg = new Wizard_idx(DbFrame.frame, "", true, owner, name);
		}
		break;

	    case 4	 : // create text index.
		    // These wizards use one constructor on every platform and are then centred over the
		    // main frame and made non-resizable.
		    dlg = new TidxWizardDlg(DbFrame.frame, true );
		    GuiUt.setCenterLocation(DbFrame.frame, dlg);
		    dlg.setResizable(false);
		break;

	    case 5	 : // create trigger
		if (DbFrame.isWindows) {
		    dlg = new Wizard_trg(DbFrame.frame, owner, name);
		}
		else {
		    dlg = new Wizard_trg(DbFrame.frame, "", true, owner, name);
		}
		break;

	    case 6	 : // create view
		if (DbFrame.isWindows) {
		    dlg = new Wizard_view(DbFrame.frame);
		}
		else {
		    dlg = new Wizard_view(DbFrame.frame, "", true);
		}
		break;

	    case 7	 : // create user.
		if (DbFrame.isWindows) {
		    dlg = new Wizard_user(DbFrame.frame);
		}
		else {
		    dlg = new Wizard_user(DbFrame.frame, "", true);
		}
		break;

	    case 8	 : // create group.
		if (DbFrame.isWindows) {
		    dlg = new Wizard_group(DbFrame.frame);
		}
		else {
		    dlg = new Wizard_group(DbFrame.frame, "", true);
		}
		break;

	    case 9	 : // create domain.
		if (DbFrame.isWindows) {
		    dlg =  new Wizard_domain(DbFrame.frame);
		}
		else {
		    dlg =  new Wizard_domain(DbFrame.frame, "", true);
		}
		break;

	    case 10	 : // create synonym.
		if (DbFrame.isWindows) {
		    dlg =  new Wizard_synonym(DbFrame.frame);
		}
		else {
		    dlg =  new Wizard_synonym(DbFrame.frame, "", true);
		}
		break;

	    case 11 : // create schedule
		if (DbFrame.isWindows) {
		    dlg =  new Wizard_schedule(DbFrame.frame);
		}
		else {
		    dlg =  new Wizard_schedule(DbFrame.frame, "", true);
		}
		break;

	    case 12	 : // create sync index.
		if (DbFrame.isWindows) {
		    dlg = new Wizard_sync(DbFrame.frame, owner, name);
		}
		else {
		    dlg = new Wizard_sync(DbFrame.frame, "", true, owner, name);
		}
		break;

	    case 13	 : // create async index.
		if (DbFrame.isWindows) {
		    dlg = new Wizard_async(DbFrame.frame, owner, name);
		}
		else {
		    dlg = new Wizard_async(DbFrame.frame, "", true, owner, name);
		}
		break;

	    case 14	 : // create stored command
		if (DbFrame.isWindows) {
		    dlg = new CreateStoredCommandDlg(DbFrame.frame);
		}
		else {
		    dlg = new CreateStoredCommandDlg(DbFrame.frame, "", true);
		}
		break;

	    case 15	 : // create procedure
		// Unlike the other one-constructor cases, the procedure wizard is neither centred nor made
		// non-resizable here.
		dlg = new CreateProcedureWizardDlg(DbFrame.frame, true);
		break;

	    case 16: // create database link
		if (DbFrame.isWindows) {
		    dlg = new CreateDatabaseLinkDlg(DbFrame.frame);
		}
		else {
		    dlg = new CreateDatabaseLinkDlg(DbFrame.frame, "", true);
		}
		break;

	    case 18	 : //  create ivfti index
		dlg = new IVFTidxWizardDlg(DbFrame.frame, true );
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setResizable(false);
		break;

	    case 19	 : // create schema
		dlg = new CreateSchemaWizardDlg(DbFrame.frame, true);
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setResizable(false);
		break;

	    case 20	 : // create acl
		dlg = new CreateAclWizardDlg(DbFrame.frame, true);
		GuiUt.setCenterLocation(DbFrame.frame, dlg);
		dlg.setResizable(false);
		break;

            case 21      : // add jarfile
                dlg = new AddJarfileWizardDlg( DbFrame.frame, true );
                GuiUt.setCenterLocation( DbFrame.frame, dlg );
                dlg.setResizable( false );
                break;
	}

	return dlg;
    }

    //Wizard will need this information when Wizard is up.
    public void setName(String name) {
	this.name = name;
    }

    /**
     * Read only inside createDlg, so it must be set before the call that should use it.
     */
    public void setOwner(String owner) {
	this.owner = owner;
    }
}
