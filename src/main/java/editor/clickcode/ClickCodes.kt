/*
 * Defines the editor's click-log codes and picks the select or delete code to log for a document
 * component. Most codes are string constants that Kotlin callers get inlined at compile time.
 * selectCode and deleteCode check the component's runtime type against built-in branches first. A
 * CustomComponent's code comes from the CustomHandler registered for its dataId. Any other
 * component falls back to the (select, delete) pair stored by registerCodes for its dataId and
 * ctype. Code that needs the fallback must call registerHandler or registerCodes before selecting
 * or deleting. sendClickLog then passes whichever code was chosen to logClick.
 */
package editor.clickcode

import app.document.component.AccordionComponent
import app.document.component.ChatComponent
import app.document.component.CodeComponent
import app.document.component.CustomComponent
import app.document.component.FileComponent
import app.document.component.FormulaComponent
import app.document.component.HorizontalLineComponent
import app.document.component.ImageComponent
import app.document.component.ImageGroupComponent
import app.document.component.ImageStripComponent
import app.document.component.MaterialComponent
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import app.document.component.QuotationComponent
import app.document.component.ScheduleComponent
import app.document.component.StickerComponent
import app.document.component.TableComponent
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.logging.nlog.logClick
import custom.CustomHandler

object ClickCodes {
    /**
     * In most constants the name is the value in upper case, with "*" and "." each turned into "_"
     * (for example "rda*s.enter" becomes RDA_S_ENTER). The constants are interleaved, not sorted
     * by prefix, so search by name before adding one. Because they are const val, Kotlin callers
     * in other modules keep the old string until they are recompiled.
     */
    const val RDA_S_ENTER = "rda*s.enter"
    const val RTS_UNDERLINEON  = "rts.underlineon"
    const val RTC_V_RIGHT="rtc*v.right"
    const val RLO_DONE="rlo.done"
    const val RLM_S_SHOPPING="rlm*s.shopping"
    const val RPI_CHANGE="rpi.change"
    /**
     * Returned by selectCode for TableComponent, whose delete code is RPA_DEL.
     */
    const val RCA_SELECT="rca.select"
    const val RLTP_E_ATTACHYES ="rltp*e.attachyes"
    const val RLSP_EXCEPT ="rlsp.except"
    const val RDA_S_EDITORDER = "rda*s.editorder"
    const val RTS_UNDERLINEOFF  = "rts.underlineoff"
    const val RTC_V_LEFT="rtc*v.left"
    /**
     * selectCode returns this for OGLinkComponent and RCO_SELECTOEMBED for OembedComponent, so the
     * two types are logged apart when selected.
     */
    const val RCO_SELECTOG="rco.selectog"
    const val RLM_S_NEWS="rlm*s.news"
    const val RPI_EDIT="rpi.edit"
    const val RCA_SCROLL="rca.scroll"
    const val RLTP_E_ATTACH ="rltp*e.attach"
    const val RLSP_MODIFYALL ="rlsp.modifyall"
    const val RTB_BODY="rtb.body"
    const val RTS_COLOR="rts.color"
    const val RTC_V_BOLDON="rtc*v.boldon"
    const val RCO_SELECTOEMBED="rco.selectoembed"
    const val RLM_S_SHOW="rlm*s.show"
    const val RPI_FIT="rpi.fit"
    /**
     * deleteCode returns this for TableComponent.
     */
    const val RPA_DEL="rpa.del"
    const val RLTP_P_ATTACHALL ="rltp*p.attachall"
    const val RLSP_MODIFY ="rlsp.modify"
    const val RTB_SUBTITLE="rtb.subtitle"
    const val RTS_LINK="rts.link"
    const val RTC_V_BOLDOFF="rtc*v.boldoff"
    const val RPO_IMAGEMODE="rpo.imagemode"
    const val RLM_S_TRAVEL="rlm*s.travel"
    const val RPI_OVER="rpi.over"
    /**
     * selectCode returns this for ScheduleComponent, and deleteCode returns RPD_DEL for the same
     * type.
     */
    const val RCD_SELECT="rcd.select"
    const val RLTP_P_ATTACH ="rltp*p.attach"
    const val RLSP_MODIFYCANCEL ="rlsp.modifycancel"
    const val RTB_QUOTATION="rtb.quotation"
    const val RTS_F_BACK="rts*f.back"
    const val RTC_V_LINK="rtc*v.link"
    const val RPO_TEXTMODE="rpo.textmode"
    /**
     * selectCode returns this for MaterialComponent, and deleteCode returns RPM_DEL for it.
     */
    const val RCM_SELECT="rcm.select"
    const val RPI_SMALL="rpi.small"
    const val RPD_DEL="rpd.del"
    const val RLTP_M_ATTACH ="rltp*m.attach"
    const val RLSP_RCMDINPUT ="rlsp.rcmdinput"
    const val RTB_CLOSE="rtb.close"
    /**
     * Like RTS_S_, RTS_C_, RPT_, RTQ_S_, RTQ_C_, RTY_F_, RTY_S_, RTY_C_ and RTY_B_, this value
     * stops at the dot with no action after it. Nothing here appends to it, so sendClickLog would
     * send it exactly as written.
     */
    const val RTS_F_="rts*f."
    const val RTC_V_LINKCLOSE="rtc*v.linkclose"
    const val RPO_LEFT="rpo.left"
    const val RPM_DEL="rpm.del"
    const val RPI_LEFT="rpi.left"
    /**
     * selectCode returns this for FormulaComponent, and deleteCode returns RPR_DEL for it.
     */
    const val RCR_SELECT="rcr.select"
    const val RLTP_M_ATTACHNO  ="rltp*m.attachno"
    const val RCACC_OPEN="rcacc.open"
    const val RTY_CHANGE="rty.change"
    const val RTS_S_BACK="rts*s.back"
    const val RTC_V_LINKDONE="rtc*v.linkdone"
    const val RPO_CENTER="rpo.center"
    const val RLF_NCLOUD = "rlf.ncloud"
    const val RPI_CENTER="rpi.center"
    const val RPR_DEL="rpr.del"
    const val RLTP_M_ATTACHYES ="rltp*m.attachyes"
    const val RCACC_CLOSE="rcacc.close"
    const val RTY_FONT="rty.font"
    const val RTS_S_="rts*s."
    const val RCT_SELECTTEXT="rct.selecttext"
    const val RPO_RIGHT="rpo.right"
    const val RLF_NCLOUDDOWNNO = "rlf.nclouddownno"
    const val RPI_RIGHT="rpi.right"
    const val RLT_CLOSE="rlt.close"
    const val RLTP_M_DEL ="rltp*m.del"
    /**
     * selectCode returns this for AccordionComponent. RCACC_OPEN and RCACC_CLOSE are not
     * referenced anywhere here.
     */
    const val RCACC_SELECT="rcacc.select"
    const val RTY_FONTSIZE="rty.fontsize"
    const val RTS_C_BACK="rts*c.back"
    const val RCT_ADDPHOTO="rct.addphoto"
    const val RPO_SMALL="rpo.small"
    const val RLF_NCLOUDDOWNYES = "rlf.nclouddownyes"
    const val RPI_TAG="rpi.tag"
    const val RLT_CLOSENO="rlt.closeno"
    const val RLTP_M_DELNO ="rltp*m.delno"
    const val RPACC_UNGROUP="rpacc.ungroup"
    const val RTY_LEFT="rty.left"
    const val RTS_C_NONE="rts*c.none"
    const val RCT_SELECTPHOTO="rct.selectphoto"
    const val RPO_FIT="rpo.fit"
    const val RLF_NCLOUDATTACH = "rlf.ncloudattach"
    const val RPI_TAGADDCLOSE="rpi.tagaddclose"
    const val RLT_CLOSEYES="rlt.closeyes"
    const val RLTP_M_DELYES ="rltp*m.delyes"
    /**
     * deleteCode returns this for AccordionComponent. RPACC_UNGROUP is not referenced here.
     */
    const val RPACC_DEL="rpacc.del"
    const val RTY_CENTER="rty.center"
    const val RTS_C_= "rts*c."
    const val RCT_THUMBNAILON="rct.thumbnailon"
    const val RPO_OVER="rpo.over"
    const val RLF_PHONE = "rlf.phone"
    const val RPI_TAGADDDONE="rpi.tagadddone"
    const val RLT_DONE="rlt.done"
    const val RLTP_M_ADD ="rltp*m.add"
    const val RTY_RIGHT="rty.right"
    const val RTS_L_CLOSE="rts*l.close"
    const val RPT_FONT="rpt.font"
    const val RPO_DEL="rpo.del"
    const val RLF_PHONEATTACH = "rlf.phoneattach"
    const val RPI_LINKCLOSE="rpi.linkclose"
    const val RLT_ATTACH="rlt.attach"
    const val RLW_CLOSE="rlw.close"
    const val RTY_JUSTIFY="rty.justify"
    const val RTS_L_DONE="rts*l.done"
    const val RPT_FONTBACK="rpt.fontback"
    const val RLP_L_BAR="rlp*l.bar"
    const val RLF_CANCELPUBLIHSER = "rlf.cancelPublihser"
    const val RPI_LINKDONE="rpi.linkdone"
    const val RLT_PINSELECT="rlt.pinselect"
    const val RLW_DONE="rlw.done"

    const val RTY_BOLDON="rty.boldon"
    const val RTQ_CHANGE="rtq.change"
    const val RPT_FONTSIZE="rpt.fontsize"
    const val RLP_L_DISAGREE="rlp*l.disagree"
    /**
     * selectCode returns this for FileComponent, and deleteCode returns RPF_DEL for it.
     */
    const val RCF_SELECT="rcf.select"
    const val RPI_LINKADDCLOSE="rpi.linkaddclose"
    const val RLT_PINDRAG="rlt.pindrag"
    const val RLW_DONENO="rlw.doneno"
    const val RTY_BOLDOFF="rty.boldoff"
    const val RTQ_FONTSIZE="rtq.fontsize"
    const val RPT_FONTSIZEBACK="rpt.fontsizeback"
    const val RLP_L_AGREE="rlp*l.agree"
    const val RPF_DEL="rpf.del"
    const val RPI_LINKADDDONE="rpi.linkadddone"
    const val RLT_ITEMSELECT="rlt.itemselect"
    const val RLWT_ADD="rlwt.add"
    const val RTY_QUOTATION="rty.quotation"
    const val RTQ_BOLDON="rtq.boldon"
    const val RPT_LEFT="rpt.left"
    const val RLP_L_SELECTLIST="rlp*l.selectlist"
    const val RLV_CLOSE="rlv.close"
    /**
     * deleteCode returns this for ImageComponent. ImageStripComponent gets RPI_P_DEL instead.
     */
    const val RPI_DEL="rpi.del"
    const val RLT_ITEMEDIT="rlt.itemedit"
    const val RLWT_DEL="rlwt.del"
    const val RTY_ITALICON="rty.italicon"
    const val RTQ_BOLDOFF="rtq.boldoff"
    const val RPT_CENTER="rpt.center"
    const val RLP_A_DOMESTIC="rlp*a.domestic"
    const val RLV_SELECTMIC="rlv.selectmic"
    const val RPI_P_FIT="rpi*p.fit"
    const val RLT_DELCLOSE="rlt.delclose"
    const val RLWT_EDITORDER="rlwt.editorder"
    const val RTY_ITALICOFF="rty.italicoff"
    const val RTQ_ITALICON="rtq.italicon"
    const val RPT_= "rpt."
    const val RLP_A_OVERSEA="rlp*a.oversea"
    const val RLV_HASHKEY="rlv.hashkey"
    const val RPI_P_OVER="rpi*p.over"
    const val RLT_DELDONE="rlt.deldone"
    const val RLW_LANDSCAPE="rlw.landscape"
    const val RTY_UNDERLINEON="rty.underlineon"
    const val RTQ_ITALICOFF="rtq.italicoff"
    const val RPT_P_CHANGE="rpt*p.change"
    const val RLP_A_SEARCH="rlp*a.search"
    const val RLV_EXCLAMATIONKEY="rlv.exclamationkey"
    const val RPI_P_DEL="rpi*p.del"
    const val RLT_E_CLOSE="rlt*e.close"
    const val RLW_PORTRAIT="rlw.portrait"
    const val RTY_UNDERLINEOFF="rty.underlineoff"
    const val RTQ_UNDERLINEON="rtq.underlineon"
    const val RPT_P_EDIT="rpt*p.edit"
    const val RLP_A_SELECTAUTOLIST="rlp*a.selectautolist"
    const val RLV_QUESTIONKEY="rlv.questionkey"
    const val RLV_M_CLOSE="rlv*m.close"
    const val RLT_E_DONE="rlt*e.done"
    /**
     * deleteCode returns RCW_DEL for WebtoonComponent, so webtoon deletes use an rcw code rather
     * than the rp prefixes the other delete branches use.
     */
    const val RCW_SCROLL="rcw.scroll"
    const val RTY_STRIKELINEON="rty.strikelineon"
    const val RTQ_UNDERLINEOFF="rtq.underlineoff"
    const val RPT_P_DEL="rpt*p.del"
    const val RLP_A_SELECTRESULTLIST="rlp*a.selectresultlist"
    const val RLV_SPACEKEY="rlv.spacekey"
    const val RLV_M_CLOSENO="rlv*m.closeno"
    const val RLT_E_SELECTTITLE="rlt*e.selecttitle"
    const val RCW_EDIT="rcw.edit"
    const val RTY_STRIKELINEOFF="rty.strikelineoff"
    const val RTQ_COLOR="rtq.color"
    const val RCQ_SELECTTEXT="rcq.selecttext"
    const val RLP_A_ADD="rlp*a.add"
    const val RLV_PERIODKEY="rlv.periodkey"
    const val RLV_M_CLOSEYES="rlv*m.closeyes"
    const val RLT_E_SELECTDESCRIPTION="rlt*e.selectdescription"
    const val RCW_DEL="rcw.del"
    const val RTY_COLOR="rty.color"
    const val RTQ_S_BACK="rtq*s.back"
    const val RCQ_SELECTCAPTION="rcq.selectcaption"
    const val RLP_A_DEL="rlp*a.del"
    const val RLV_ENTERKEY="rlv.enterkey"
    const val RLV_M_DONE="rlv*m.done"
    const val RLT_H_CLOSE="rlt*h.close"
    const val RLCT_CLOSE="rlct.close"
    const val RTY_BGCOLOR="rty.bgcolor"
    const val RTQ_S_="rtq*s."
    /**
     * The numbered codes (RPQ_QUOTATION1 to 6, RPC_CODE1 to 3, RPH_HORIZONLINE1 to 8) are listed
     * one by one. Nothing here maps a number to a constant, so callers must pick each one by name.
     */
    const val RPQ_QUOTATION1="rpq.quotation1"
    const val RLP_A_CLOSE="rlp*a.close"
    const val RLV_DELETEKEY="rlv.deletekey"
    const val RLV_M_DONEFAILMOVIE="rlv*m.donefailmovie"
    const val RLT_H_SEARCHDEL="rlt*h.searchdel"
    const val RLCT_DONE="rlct.done"
    const val RTY_LINK="rty.link"
    const val RTQ_C_BACK="rtq*c.back"
    const val RPQ_QUOTATION2="rpq.quotation2"
    const val RLP_A_DONE="rlp*a.done"
    const val RLV_DELAYOK="rlv.delayok"
    const val RLV_M_CANCELFAILMOVIE="rlv*m.cancelfailmovie"
    const val RLT_H_SEARCH="rlt*h.search"
    const val RLCT_SELECT="rlct.select"
    const val RTY_LISTBULLET="rty.listbullet"
    const val RTQ_C_NONE="rtq*c.none"
    const val RPQ_QUOTATION3="rpq.quotation3"
    /**
     * selectCode returns this for PlacesMapComponent, and deleteCode returns RPP_DEL for it.
     */
    const val RCP_SELECT="rcp.select"
    const val RLV_FAILUREOK="rlv.failureok"
    const val RLV_M_SELECTTITLE="rlv*m.selecttitle"
    const val RLT_C_BOOK="rlt*c.book"
    const val RLCT_EDITORDER="rlct.editorder"
    const val RTY_LISTDECIMAL="rty.listdecimal"
    const val RTQ_C_="rtq*c."
    const val RPQ_QUOTATION4="rpq.quotation4"
    const val RPP_EDIT="rpp.edit"

    /**
     * selectCode returns this for CodeComponent, and deleteCode returns RPC_DEL for it.
     */
    const val RCC_SELECT="rcc.select"
    const val RLV_M_SELECTDESCRIPTION="rlv*m.selectdescription"
    const val RLT_C_MOVIE="rlt*c.movie"
    const val RLCT_DEL="rlct.del"
    const val RDB_IMAGEPICKER="rdb.imagepicker"
    const val RTY_LISTRESET="rty.listreset"
    const val RTC_I_CENTER="rtc*i.center"
    const val RPQ_QUOTATION5="rpq.quotation5"
    const val RPP_IMAGEMODE="rpp.imagemode"
    const val RPC_CODE1="rpc.code1"

    const val RLV_M_SELECTADDTAG="rlv*m.selectaddtag"
    const val RLT_C_TV="rlt*c.tv"
    const val RLCT_ADD="rlct.add"
    const val RDB_STICKER="rdb.sticker"
    const val RTY_F_BACK="rty*f.back"
    const val RTC_I_RIGHT="rtc*i.right"
    const val RPQ_QUOTATION6="rpq.quotation6"
    const val RPP_TEXTMODE="rpp.textmode"
    const val RPC_CODE2="rpc.code2"

    const val RLV_M_DELTAG="rlv*m.deltag"
    const val RLT_C_MUSIC="rlt*c.music"
    const val RLCT_SET="rlct.set"
    const val RDB_TEXTBAROPEN="rdb.textbaropen"
    const val RTY_F_="rty*f."
    const val RTC_I_LEFT="rtc*i.left"
    /**
     * deleteCode returns this for QuotationComponent. QuotationComponent has no selectCode branch,
     * so its select code can only come from the registered-codes fallback.
     */
    const val RPQ_DEL="rpq.del"
    const val RPP_DEL="rpp.del"
    const val RPC_CODE3="rpc.code3"

    const val RLV_M_DELTAGNO="rlv*m.deltagno"
    const val RLT_C_SHOPPING="rlt*c.shopping"
    const val RLCT_COUNTLIMIT="rlct.countlimit"
    const val RDB_TEXTBARCLOSE="rdb.textbarclose"
    const val RTY_S_BACK="rty*s.back"
    const val RTC_I_BOLDON="rtc*i.boldon"
    const val RLS_SELECTIMG="rls.selectimg"
    const val RLM_CLOSE="rlm.close"
    const val RPC_DEL="rpc.del"

    const val RLV_M_DELTAGYES="rlv*m.deltagyes"
    const val RLT_C_NEWS="rlt*c.news"
    const val RLCT_INPUTLIMIT="rlct.inputlimit"
    const val RDB_MOREOPEN="rdb.moreopen"
    const val RTY_S_="rty*s."
    const val RTC_I_BOLDOFF="rtc*i.boldoff"
    const val RLS_SELECTGIF="rls.selectgif"
    const val RLM_SEARCH="rlm.search"
    const val RCG_SELECTCOLLAGE="rcg.selectcollage"

    const val RLV_M_SELECTMOVIE="rlv*m.selectmovie"
    const val RLT_C_SHOW="rlt*c.show"
    const val RLCT_SETCLOSE="rlct.setclose"
    const val RDB_MORECLOSE="rdb.moreclose"
    const val RTY_C_BACK="rty*c.back"
    const val RTC_I_LINK="rtc*i.link"
    const val RLS_SHOP="rls.shop"
    const val RLM_SEARCHDEL="rlm.searchdel"
    const val RCG_SELECTCCAPTION="rcg.selectccaption"

    const val RLV_M_THUMBNAIL="rlv*m.thumbnail"
    const val RLT_C_TRAVEL="rlt*c.travel"
    const val RLCT_SETDONE="rlct.setdone"
    const val RDB_OGLINK="rdb.oglink"
    const val RTY_C_NONE="rty*c.none"
    const val RTC_I_LINKCLOSE="rtc*i.linkclose"
    /**
     * selectCode returns this for StickerComponent, and deleteCode returns RPS_DEL for it.
     */
    const val RCS_SELECT="rcs.select"
    const val RLM_FILTERHEIGHT="rlm.filterheight"
    const val RCG_SELECTSLIDE="rcg.selectslide"

    const val RLV_M_THUMBNAILVIEW="rlv*m.thumbnailview"
    const val RLT_S_LINK="rlt*s.link"
    const val RLCT_SETADD="rlct.setadd"
    const val RDB_LOCATION="rdb.location"
    const val RTY_C_="rty*c."
    const val RTC_I_LINKDONE="rtc*i.linkdone"
    const val RPS_LEFT="rps.left"
    const val RLM_FILTERWIDTH="rlm.filterwidth"
    const val RCG_SELECTSCAPTION="rcg.selectscaption"

    const val RLV_M_UPLOADREFRESH="rlv*m.uploadrefresh"
    const val RLT_S_LINKPREVIEW="rlt*s.linkpreview"
    const val RLCT_SETSELECT="rlct.setselect"
    const val RDB_HORIZONLINE="rdb.horizonline"
    const val RTY_B_BACK="rty*b.back"
    const val RTC_G_CENTER="rtc*g.center"
    const val RPS_CENTER="rps.center"
    const val RLM_FILTEROVERDEST="rlm.filteroverdest"
    /**
     * The rpg*c codes pair with the rpg*s codes. deleteCode picks RPG_C_DEL only when an
     * ImageGroupComponent's layout equals "collage", and RPG_S_DEL for any other layout.
     */
    const val RPG_C_EDITGROUP="rpg*c.editgroup"

    const val RLV_M_UPLOADDEL="rlv*m.uploaddel"
    const val RLT_S_BOOK="rlt*s.book"
    const val RLCT_SETKEYDOWNPOP="rlct.setkeydownpop"
    const val RDB_QUOTATION="rdb.quotation"
    const val RTY_B_NONE="rty*b.none"
    const val RTC_G_RIGHT="rtc*g.right"
    const val RPS_RIGHT="rps.right"
    const val RLM_FILTEROVERATTR="rlm.filteroverattr"
    const val RPG_C_EDIT="rpg*c.edit"

    const val RLV_M_UPLOADDELNO="rlv*m.uploaddelno"
    const val RLT_S_MOVIE="rlt*s.movie"
    const val RLCT_SETKEYDOWNKEY="rlct.setkeydownkey"
    const val RDB_MATERIAL="rdb.material"
    const val RTY_B_="rty*b."
    const val RTC_G_LEFT="rtc*g.left"
    const val RPS_DEL="rps.del"
    const val RLM_FILTERLOCALDEST="rlm.filterlocaldest"
    const val RPG_C_FIT="rpg*c.fit"

    const val RLV_M_UPLOADDELYES="rlv*m.uploaddelyes"
    const val RLT_S_TV="rlt*s.tv"
    const val RLCT_SETDEL="rlct.setdel"
    const val RDB_FILE="rdb.file"
    const val RTY_L_CLOSE="rty*l.close"
    const val RTC_G_BOLDON="rtc*g.boldon"
    /**
     * selectCode returns this for HorizontalLineComponent, and deleteCode returns RPH_DEL for it.
     */
    const val RCH_SELECT="rch.select"
    const val RLM_C_PHOTO="rlm*c.photo"
    const val RPG_C_OVER="rpg*c.over"

    /**
     * selectCode has no VideoComponent branch, so this constant is not what selectCode returns for
     * a video. deleteCode does map VideoComponent to RPV_DEL.
     */
    const val RCV_SELECT="rcv.select"
    const val RLT_S_MUSIC="rlt*s.music"
    const val RLCT_SETDELNO="rlct.setdelno"
    const val RDB_AUDIO="rdb.audio"
    const val RTY_L_DONE="rty*l.done"
    const val RTC_G_BOLDOFF="rtc*g.boldoff"
    const val RPH_LEFT="rph.left"
    const val RLM_C_BOOK="rlm*c.book"
    const val RPG_C_DEL="rpg*c.del"

    const val RCV_THUMBNAILON="rcv.thumbnailon"
    const val RLT_S_SHOPPING="rlt*s.shopping"
    const val RLCT_SETDELYES="rlct.setdelyes"
    const val RDB_VOICE="rdb.voice"
    const val RTS_CHANGE="rts.change"
    const val RTC_G_LINK="rtc*g.link"
    const val RPH_CENTER="rph.center"
    const val RLM_C_MOVIE="rlm*c.movie"
    const val RPG_S_EDITGROUP="rpg*s.editgroup"

    const val RCV_SELECTCATION="rcv.selectcation"
    const val RLT_S_NEWS="rlt*s.news"
    /**
     * deleteCode returns RCCT_DEL for ChatComponent. ChatComponent has no select branch, so its
     * select code, if any, comes from the registered-codes fallback.
     */
    const val RCCT_EDIT="rcct.edit"
    const val RDB_TEMPLATE="rdb.template"
    const val RTS_FONT="rts.font"
    const val RTC_G_LINKCLOSE="rtc*g.linkclose"
    const val RPH_RIGHT="rph.right"
    const val RLM_C_TV="rlm*c.tv"
    const val RPG_S_EDIT="rpg*s.edit"

    const val RCV_MVMETADETAIL="rcv.mvmetadetail"
    const val RLT_S_SHOW="rlt*s.show"
    const val RCCT_DEL="rcct.del"
    const val RDB_SPELLCHECK="rdb.spellcheck"
    const val RTS_FONTSIZE="rts.fontsize"
    const val RTC_G_LINKDONE="rtc*g.linkdone"
    const val RPH_HORIZONLINE1="rph.horizonline1"
    const val RLM_C_MUSIC="rlm*c.music"
    const val RPG_S_FIT="rpg*s.fit"

    const val RCV_MVMETASIMPLE="rcv.mvmetasimple"
    const val RLT_S_TRAVEL="rlt*s.travel"
    const val RLSP_CLOSE ="rlsp.close"
    const val RDB_ACCORDION="rdb.accordion"
    const val RTS_LEFT="rts.left"
    const val RTC_P_CENTER="rtc*p.center"
    const val RPH_HORIZONLINE2="rph.horizonline2"
    const val RLM_C_SHOPPING="rlm*c.shopping"
    const val RPG_S_OVER="rpg*s.over"

    const val RPV_EDIT="rpv.edit"
    const val RLE_CLOSE="rle.close"
    const val RLSP_CLOSENO  ="rlsp.closeno"
    const val RDB_A_LEFT="rdb*a.left"
    const val RTS_CENTER="rts.center"
    const val RTC_P_RIGHT="rtc*p.right"
    const val RPH_HORIZONLINE3="rph.horizonline3"
    const val RLM_C_NEWS="rlm*c.news"
    const val RPG_S_DEL="rpg*s.del"

    const val RPV_EDITMETADATA="rpv.editmetadata"
    const val RLE_ATTACH="rle.attach"
    const val RLSP_CLOSEYES="rlsp.closeyes"
    const val RDB_A_CENTER="rdb*a.center"
    const val RTS_RIGHT="rts.right"
    const val RTC_P_LEFT="rtc*p.left"
    const val RPH_HORIZONLINE4="rph.horizonline4"
    const val RLM_C_SHOW="rlm*c.show"
    /**
     * ImageComponent has no selectCode branch either, so selectCode does not return this value.
     */
    const val RCI_SELECT="rci.select"

    const val RPV_FIT="rpv.fit"
    const val LIL_ALL="LIL.all"
    const val RLSP_DONE ="rlsp.done"
    const val RDB_A_RIGHT="rdb*a.right"
    const val RTS_JUSTIFY="rts.justify"
    const val RTC_P_BOLDON="rtc*p.boldon"
    const val RPH_HORIZONLINE5="rph.horizonline5"
    const val RLM_C_TRAVEL="rlm*c.travel"
    const val RCI_THUMBNAILON="rci.thumbnailon"

    const val RPV_OVER="rpv.over"
    const val RLTP_CLOSE="rltp.close"
    const val RLSP_DONENO  ="rlsp.doneno"
    const val RDB_A_JUSTIFY="rdb*a.justify"
    const val RTS_BOLDON="rts.boldon"
    const val RTC_P_BOLDOFF="rtc*p.boldoff"
    const val RPH_HORIZONLINE6="rph.horizonline6"
    const val RLM_S_PHOTO="rlm*s.photo"
    const val RCI_SELECTCAPTION="rci.selectcaption"

    const val RPV_SMALL="rpv.small"
    const val RLTP_ENTIRE="rltp.entire"
    const val RLSP_DONEYES  ="rlsp.doneyes"
    const val RDA_T_ADD="rda*t.add"
    const val RTS_BOLDOFF="rts.boldoff"
    const val RTC_P_LINK="rtc*p.link"
    const val RPH_HORIZONLINE7="rph.horizonline7"
    const val RLM_S_BOOK="rlm*s.book"
    const val RCI_P_COMBINE="rci*p.combine"

    const val RPV_DEL="rpv.del"
    const val RLTP_PARTIAL="rltp.partial"
    const val RLSP_DONETARGETNO      ="rlsp.donetargetno"
    const val RDA_L_ADD="rda*l.add"
    const val RTS_QUOTATION="rts.quotation"
    const val RTC_P_LINKCLOSE="rtc*p.linkclose"
    const val RPH_HORIZONLINE8="rph.horizonline8"
    const val RLM_S_MOVIE="rlm*s.movie"
    const val RCI_P_SAPERATE="rci*p.saperate"

    const val RPV_LEFT="rpv.left"
    const val RLTP_MY="rltp.my"
    const val RLSP_DONETARGETYES  ="rlsp.donetargetyes"
    const val RDA_L_ATTACH="rda*l.attach"
    const val RTS_ITALICON="rts.italicon"
    const val RTC_P_LINKDONE="rtc*p.linkdone"
    const val RPH_DEL="rph.del"
    const val RLM_S_TV="rlm*s.tv"
    const val RCI_P_SELECT="rci*p.select"

    const val RPV_CENTER="rpv.center"
    const val RLTP_E_ATTACHALL ="rltp*e.attachall"
    const val RLSP_SELECT ="rlsp.select"
    const val RDA_L_DEL="rda*l.del"
    const val RTS_ITALICOFF="rts.italicoff"
    const val RTC_V_CENTER="rtc*v.center"
    const val RLO_CLOSE="rlo.close"
    const val RLM_S_MUSIC="rlm*s.music"
    const val RCI_P_SELECTCAPTION="rci*p.selectcaption"


    const val RPV_RIGHT="rpv.right"
    const val RLTP_E_ATTACHNO  ="rltp*e.attachno"
    /**
     * Last constant in the list. New codes can go anywhere in the object, because nothing here
     * depends on the order of the constants.
     */
    const val RLSP_ADJUSTALL  ="rlsp.adjustall"



    /**
     * Maps a dataId to a map keyed by component ctype, each entry a pair of (select code, delete
     * code). registerCodes writes it, and the else branches of selectCode and deleteCode read
     * first or second. For example, after registerCodes("a", "b", "s1", "d1"), a component with
     * ctype "b" that reaches those branches with dataId "a" gives "s1" on select and "d1" on
     * delete.
     */
    val componentCodes = hashMapOf<String, HashMap<String, Pair<String?, String?>>>()
    /**
     * Maps a dataId to the handler that supplies codes for CustomComponent. Only registerHandler
     * writes it, and a second registration under the same name replaces the first.
     */
    val componentHandlers = hashMapOf<String, CustomHandler>()

    /**
     * Branches are tested from top to bottom, so a component matching more than one listed type
     * gets the earlier branch's code. Types without a branch, such as ImageComponent,
     * VideoComponent, QuotationComponent, ImageGroupComponent, ImageStripComponent,
     * WebtoonComponent and ChatComponent, reach the registered-codes lookup and get null if
     * nothing was registered for them.
     */
    @JvmStatic
    fun selectCode(dataId: String, component: Component): String? {
        return when (component) {
            is CodeComponent -> {   //코드 선택
                RCC_SELECT
            }
            is HorizontalLineComponent -> {   //구분선 선택
                RCH_SELECT
            }
            is FileComponent -> {   //파일 선택
                RCF_SELECT
            }
            is MaterialComponent -> {
                RCM_SELECT
            }
            is OembedComponent -> {
                RCO_SELECTOEMBED
            }
            is OGLinkComponent -> {
                RCO_SELECTOG
            }
            is PlacesMapComponent -> {  // 여행지도 선택
                RCP_SELECT
            }
            is StickerComponent -> {    // 스티커 선택
                RCS_SELECT
            }
            is TableComponent -> { // 표 선택
                RCA_SELECT
            }
            is ScheduleComponent -> {   //일정 선택
                RCD_SELECT
            }
            is FormulaComponent
            -> {   //수식 선택
                RCR_SELECT
            }
            is AccordionComponent -> {   //접기/펼치기 선택
                RCACC_SELECT
            }
            is CustomComponent -> { //추가된 컨텐츠의 선택 코드 사용
                // The return exits selectCode with the handler's answer. It gives null if no
                // handler is registered under dataId or the handler has no selectCodeProvider, and
                // it never falls back to componentCodes.
                val handler = componentHandlers[dataId]
                return handler?.selectCodeProvider?.invoke(component)
            }
            else -> {
                // The lookup gives null when dataId has no entry, when ctype has no entry, or when
                // a null code was registered. firstCode accepts the null pair, so no explicit
                // check is needed.
                val key = dataId
                val type = component.ctype
                val p = componentCodes[key]?.get(type)
                p.firstCode
            }
        }
    }

    /**
     * Mirrors selectCode, but returns delete codes and covers more built-in types. OembedComponent
     * and OGLinkComponent both return RPO_DEL, so delete logs cannot tell these two types apart
     * even though their select codes differ.
     */
    @JvmStatic
    fun deleteCode(dataId : String, component: Component): String? {
        return when (component) {
            is MaterialComponent -> {
                RPM_DEL
            }
            is QuotationComponent -> {  //인용글 컨텐츠 삭제
                RPQ_DEL
            }
            is OembedComponent -> {    //웹 컨텐츠면 delete코드는 동일하다.
                RPO_DEL
            }
            is OGLinkComponent -> {   //웹 컨텐츠면 delete코드는 동일하다.
                RPO_DEL
            }
            is FileComponent -> {   //파일 컨텐츠 삭제
                RPF_DEL
            }
            is VideoComponent -> {  //동영상 컨텐츠 삭제
                RPV_DEL
            }
            is HorizontalLineComponent -> { //구분선 컨텐츠 삭제
                RPH_DEL
            }
            is PlacesMapComponent -> {  //여행지도 컨텐츠 삭제
                RPP_DEL
            }
            is StickerComponent -> { //스티커 컨텐츠 삭제
                RPS_DEL
            }
            is ImageStripComponent -> { //띠배너 컨텐츠 삭제
                RPI_P_DEL
            }
            is CodeComponent -> { //코드 컨텐츠 삭제
                RPC_DEL
            }
            is TableComponent -> { //표 컨텐츠 삭제
                RPA_DEL
            }
            is ImageComponent -> { //이미지 컨텐츠 삭제
                RPI_DEL
            }
            is ImageGroupComponent -> {
                // The layout check is an exact, case-sensitive equality, so "Collage" or any other
                // value gets RPG_S_DEL.
                if(component.layout == "collage") //collage
                    RPG_C_DEL
                else
                    RPG_S_DEL
            }
            is WebtoonComponent -> { //웹툰 컨텐츠 삭제
                RCW_DEL
            }
            is ScheduleComponent -> { //일정 컨텐츠 삭제
                RPD_DEL
            }
            is FormulaComponent -> { //수식 컨텐츠 삭제
                RPR_DEL
            }
            is ChatComponent -> {   //대화 삭제
                RCCT_DEL
            }
            is AccordionComponent -> {   //접기/펼치기 삭제
                RPACC_DEL
            }
            is CustomComponent -> { //추가된 컨텐츠인 경우 삭제
                // As in selectCode, this returns the handler's delete code or null, with no
                // fallback to componentCodes.
                val handler = componentHandlers[dataId]
                return handler?.deleteCodeProvider?.invoke(component)
            }
            else -> {
                // Same lookup as selectCode's else branch, but it reads the second element of the
                // registered pair, so a pair registered with a null code2 yields null here.
                val key = dataId
                val type = component.ctype
                val p = componentCodes[key]?.get(type)
                p.secondCode
            }
        }
    }

    /**
     * These are extensions on a nullable Pair, so they return null when the whole pair is null.
     * They are declared inside the object, so code outside it can use them only with ClickCodes in
     * scope as a receiver.
     */
    val Pair<String?, String?>?.firstCode : String?
        get() = this?.first
    val Pair<String?, String?>?.secondCode : String?
        get() = this?.second


    /**
     * The name must equal the dataId later passed to selectCode or deleteCode for a
     * CustomComponent, or the lookup finds no handler.
     */
    @JvmStatic
    fun registerHandler(name : String, handler: CustomHandler) {
        componentHandlers[name] = handler
    }

    /**
     * Stores code1 as the select code and code2 as the delete code for the ctype type under name.
     * Either code may be null, which makes the matching lookup return null.
     */
    @JvmStatic
    fun registerCodes(name: String, type: String, code1: String?, code2: String?) {
        // The inner map is created only on the first registration for a name. It is put into
        // componentCodes before it is filled, so later calls with the same name add to that same
        // map.
        var values = componentCodes[name]
        if (values == null) {
            values = hashMapOf()
            componentCodes[name] = values
        }
        // Registering the same name and type again overwrites the earlier pair.
        values[type] = code1 to code2
    }

    /**
     * Passes the code to logClick unchanged, including a null result from selectCode or
     * deleteCode. Callers usually pass the value one of those two methods returned, or one of the
     * constants above.
     */
    @JvmStatic
    @EditorTarget
    fun sendClickLog(code: String?) {
        logClick(code)
    }



}
