package com.navercorp.android.fennonia.editor.nclicks

import com.navercorp.android.fennonia.commons.configs.SENClickSender

object SENClicks {
    @JvmField val LIL_ALL                       = "LIL.all"

    // 포커스
    @JvmField val RPT_FONT                      = "rpt.font"                    // 글씨체를 변경하셨나요?
    @JvmField val RPT_FONTBACK                  = "rpt.fontback"                // 글씨체 설정하기 단계에서 뒤로 가셨나요?
    @JvmField val RPT_FONTSIZE                  = "rpt.fontsize"                // 글씨 크기를 변경하셨나요?
    @JvmField val RPT_FONTSIZEBACK              = "rpt.fontsizeback"            // 글씨 크기 설정하기 단계에서 뒤로 가셨나요?
    @JvmField val RPT_LEFT                      = "rpt.left"                    // 왼쪽 정렬을 하셨나요?
    @JvmField val RPT_CENTER                    = "rpt.center"                    // 가운데 정렬을 하셨나요?
    /**
     * A value that ends in a bare dot, like "rpt." here or "rts*s.", "rts*c.", "rty*b." and
     * "rtq*c." below, has nothing after the dot. It is sent as-is and is a separate code from the
     * ".back" or ".none" codes that share its prefix.
     */
    @JvmField val RPT_                          = "rpt."                        // 글씨체나 크기, 정렬을 한번이라도 변경하셨나요?

    @JvmField val RTS_BOLDON                    = "rts.boldon"                  // 굵게 활성화 하셨나요?
    @JvmField val RTS_BOLDOFF                   = "rts.boldoff"                 // 굵게 비활성화 하셨나요?
    @JvmField val RTS_ITALICON                  = "rts.italicon"                // 기울임 활성화 하셨나요?
    @JvmField val RTS_ITALICOFF                 = "rts.italicoff"               // 기울임 비활성화 하셨나요?
    @JvmField val RTS_UNDERLINEON               = "rts.underlineon"             // 밑줄 활성화 하셨나요?
    @JvmField val RTS_UNDERLINEOFF              = "rts.underlineoff"            // 밑줄 비활성화 하셨나요?
    @JvmField val RTS_COLOR                     = "rts.color"                   // 글씨색상을 변경하셨나요?
    @JvmField val RTS_FONT                      = "rts.font"                    // 글씨체를 설정하셨나요?
    @JvmField val RTS_FONTSIZE                  = "rts.fontsize"                // 글씨 크기를 설정하셨나요?
    @JvmField val RTS_QUOTATION                 = "rts.quotation"               // 인용문구를 삽입하셨나요?
    @JvmField val RTS_CHANGE                    = "rts.change"                  // 변경하셨나요?
    @JvmField val RTS_LINK                      = "rts.link"                    // 링크를 삽입하셨나요?
    @JvmField val RTS_LEFT                      = "rts.left"                    // 왼쪽 정렬을 하셨나요?
    @JvmField val RTS_CENTER                    = "rts.center"                  // 가운데 정렬을 하셨나요?
    @JvmField val RTS_RIGHT                     = "rts.right"                   // 오른쪽 정렬을 하셨나요?
    @JvmField val RTS_JUSTIFY                   = "rts.justify"                 // 양쪽 정렬을 하셨나요?

    /**
     * Holds the same actions as the RTS_ group plus strike-line and background color. The two
     * groups differ only in their "rty." and "rts." prefixes, so choosing the wrong group files
     * the event under the other prefix.
     */
    @JvmField val RTY_BOLDON                    = "rty.boldon"                  // 굵게 활성화 하셨나요?
    @JvmField val RTY_BOLDOFF                   = "rty.boldoff"                 // 굵게 비활성화 하셨나요?
    @JvmField val RTY_ITALICON                  = "rty.italicon"                // 기울임 활성화 하셨나요?
    @JvmField val RTY_ITALICOFF                 = "rty.italicoff"               // 기울임 비활성화 하셨나요?
    @JvmField val RTY_UNDERLINEON               = "rty.underlineon"             // 밑줄 활성화 하셨나요?
    @JvmField val RTY_UNDERLINEOFF              = "rty.underlineoff"            // 밑줄 비활성화 하셨나요?
    @JvmField val RTY_STRIKELINEON              = "rty.strikelineon"            // 취소선 활성화 하셨나요?
    @JvmField val RTY_STRIKELINEOFF             = "rty.strikelineoff"           // 취소선 비활성화 하셨나요?
    @JvmField val RTY_COLOR                     = "rty.color"                   // 글씨색상을 변경하셨나요?
    @JvmField val RTY_BGCOLOR                   = "rty.bgcolor"                 // 글자배경색을 변경하셨나요?
    @JvmField val RTY_FONT                      = "rty.font"                    // 글씨체를 설정하셨나요?
    @JvmField val RTY_FONTSIZE                  = "rty.fontsize"                // 글씨 크기를 설정하셨나요?
    @JvmField val RTY_QUOTATION                 = "rty.quotation"               // 인용문구를 삽입하셨나요?
    @JvmField val RTY_CHANGE                    = "rty.change"                  // 변경하셨나요?
    @JvmField val RTY_LINK                      = "rty.link"                    // 링크를 삽입하셨나요?
    @JvmField val RTY_LEFT                      = "rty.left"                    // 왼쪽 정렬을 하셨나요?
    @JvmField val RTY_CENTER                    = "rty.center"                  // 가운데 정렬을 하셨나요?
    @JvmField val RTY_RIGHT                     = "rty.right"                   // 오른쪽 정렬을 하셨나요?
    @JvmField val RTY_JUSTIFY                   = "rty.justify"                 // 양쪽 정렬을 하셨나요?

    /**
     * In the Kotlin name the "*" of the value is dropped, so RDBA_ stands for "rdb*a." and RTSS_
     * stands for "rts*s.". "rts." (RTS_) and "rts*s." (RTSS_) are distinct prefixes. When adding a
     * code, copy the value with its asterisk rather than rebuilding it from the name.
     */
    @JvmField val RDBA_LEFT                     = "rdb*a.left"                  // 왼쪽 정렬을 하셨나요?
    @JvmField val RDBA_CENTER                   = "rdb*a.center"                // 가운데 정렬을 하셨나요?
    @JvmField val RDBA_RIGHT                    = "rdb*a.right"                 // 오른쪽 정렬을 변경하셨나요?
    @JvmField val RDBA_JUSTIFY                  = "rdb*a.justify"               // 양쪽정렬을 하셨나요?

    @JvmField val RTB_CLOSE                     = "rtb.close"                   // 글타래 달력말풍선 닫으셨나요?
    @JvmField val RTB_BODY                      = "rtb.body"                    // 글타래 달력말풍선 안 누르고 작성모드로 바로 간 경우
    @JvmField val RTB_QUOTATION                 = "rtb.quotation"               // 글타래 달력말풍선 인용구 선택하셨나요?
    @JvmField val RTB_SUBTITLE                  = "rtb.subtitle"                // 글타래 달력말풍선 소제목선택하셨나요?

    /**
     * The bare "rts*s." code and "rts*s.back" below are separate events. Sending one never implies
     * the other.
     */
    @JvmField val RTSS_                         = "rts*s."                      // 글씨체나 크기를 한번이라도 변경하셨나요?
    @JvmField val RTSS_BACK                     = "rts*s.back"                  // 글씨체나 크기 설정하기 단계에서 뒤로 가셨나요?
    @JvmField val RTSC_                         = "rts*c."                      // 색상을 한번이라도 변경하셨나요?
    @JvmField val RTSC_NONE                     = "rts*c.none"                  // 사용안함을 선택하셨나요?
    @JvmField val RTSC_BACK                     = "rts*c.back"                  // 글씨색 설정하기 단계에서 뒤로 가셨나요?
    @JvmField val RTSF_                         = "rts*f."                      // 글씨체를 초기 상태로 바로 복원하셨나요?
    @JvmField val RTSF_BACK                     = "rts*f.back"                  // 글씨체 설정하기 단계에서 뒤로 가셨나요?
    @JvmField val RTSL_DONE                     = "rts*l.done"                  // 본문링크 삽입하기에서 완료 버튼을 누르셨나요?
    @JvmField val RTSL_CLOSE                    = "rts*l.close"                 // 본문링크 삽입하기에서 닫기 버튼을 누르셨나요?

    @JvmField val RTYS_                         = "rty*s."                      // 글씨체나 크기를 한번이라도 변경하셨나요?
    @JvmField val RTYS_BACK                     = "rty*s.back"                  // 글씨체나 크기 설정하기 단계에서 뒤로 가셨나요?
    @JvmField val RTYC_                         = "rty*c."                      // 글씨색을 한번이라도 변경하셨나요?
    @JvmField val RTYC_NONE                     = "rty*c.none"                  // 글씨색 설정하기에서 사용안함을 선택하셨나요?
    @JvmField val RTYC_BACK                     = "rty*c.back"                  // 글씨색 설정하기 단계에서 뒤로 가셨나요?

    @JvmField val RTYB_                         = "rty*b."                      // 글씨색을 한번이라도 변경하셨나요?
    @JvmField val RTYB_NONE                     = "rty*b.none"                  // 글씨색 설정하기에서 사용안함을 선택하셨나요?
    @JvmField val RTYB_BACK                     = "rty*b.back"                  // 글씨색 설정하기 단계에서 뒤로 가셨나요?

    @JvmField val RTYF_                         = "rty*f."                      // 글씨체를 초기 상태로 바로 복원하셨나요?
    @JvmField val RTYF_BACK                     = "rty*f.back"                  // 글씨체 설정하기 단계에서 뒤로 가셨나요?

    @JvmField val RTYL_CLOSE                    = "rty*l.close"                 // 본문링크 삽입하기에서 닫기 버튼을 누르셨나요?
    @JvmField val RTYL_DONE                     = "rty*l.done"                  // 본문링크 삽입하기에서 완료 버튼을 누르셨나요?

    @JvmField val RTCI_BOLDON                   = "rtc*i.boldon"                // 굵게 활성화 하셨나요?
    @JvmField val RTCI_BOLDOFF                  = "rtc*i.boldoff"               // 굵게 비활성화 하셨나요?
    @JvmField val RTCI_LINK                     = "rtc*i.link"                  // 링크를 삽입하셨나요?
    @JvmField val RTCI_LEFT                     = "rtc*i.left"                  // 왼쪽 정렬을 하셨나요?
    @JvmField val RTCI_RIGHT                    = "rtc*i.right"                 // 오른쪽 정렬을 하셨나요?
    @JvmField val RTCI_CENTER                   = "rtc*i.center"                // 가운데 정렬을 하셨나요?

    /**
     * These "linkclose" and "linkdone" codes are separate from RTCI_LINK above, which is
     * "rtc*i.link".
     */
    @JvmField val RTCI_LINKCLOSE                = "rtc*i.linkclose"             // 본문에 사진 삽입하기에서 닫기 버튼을 누르셨나요?
    @JvmField val RTCI_LINKDONE                 = "rtc*i.linkdone"              // 본문에 사진 삽입하기에서 완료 버튼을 누르셨나요?


    @JvmField val RTCP_BOLDON                   = "rtc*p.boldon"                // 장소 본문링크 삽입하기에서 굵게 활성화 하셨나요?
    @JvmField val RTCP_BOLDOFF                  = "rtc*p.boldoff"               // 장소 본문링크 삽입하기에서 굵게 비활성화 하셨나요?
    @JvmField val RTCP_LINK                     = "rtc*p.link"                  // 장소 본문링크 삽입하기에서 링크를 삽입하셨나요?
    @JvmField val RTCP_LEFT                     = "rtc*p.left"                  // 장소 본문링크 삽입하기에서 왼쪽 정렬을 하셨나요?
    @JvmField val RTCP_RIGHT                    = "rtc*p.right"                 // 장소 본문링크 삽입하기에서 오른쪽 정렬을 하셨나요?
    @JvmField val RTCP_CENTER                   = "rtc*p.center"                // 장소 본문링크 삽입하기에서 가운데 정렬을 하셨나요?

    @JvmField val RTCP_LINKCLOSE                = "rtc*p.linkclose"             // 장소 본문링크 삽입하기에서 닫기 버튼을 누르셨나요?
    @JvmField val RTCP_LINKDONE                 = "rtc*p.linkdone"              // 장소 본문링크 삽입하기에서 완료 버튼을 누르셨나요?

    @JvmField val RTCV_BOLDON                   = "rtc*v.boldon"                // 메타데이터 본문링크 삽입하기에서 굵게 활성화 하셨나요?
    @JvmField val RTCV_BOLDOFF                  = "rtc*v.boldoff"               // 메타데이터 본문링크 삽입하기에서 굵게 비활성화 하셨나요?
    @JvmField val RTCV_LINK                     = "rtc*v.link"                  // 메타데이터 본문링크 삽입하기에서 링크를 삽입하셨나요?
    @JvmField val RTCV_LEFT                     = "rtc*v.left"                  // 메타데이터 본문링크 삽입하기에서 왼쪽 정렬을 하셨나요?
    @JvmField val RTCV_RIGHT                    = "rtc*v.right"                 // 메타데이터 본문링크 삽입하기에서 오른쪽 정렬을 하셨나요?
    @JvmField val RTCV_CENTER                   = "rtc*v.center"                // 메타데이터 본문링크 삽입하기에서 가운데 정렬을 하셨나요?

    @JvmField val RTCV_LINKCLOSE                = "rtc*v.linkclose"             // 메타데이터 본문링크 삽입하기에서 닫기 버튼을 누르셨나요?
    @JvmField val RTCV_LINKDONE                 = "rtc*v.linkdone"              // 메타데이터 본문링크 삽입하기에서 완료 버튼을 누르셨나요?

    @JvmField val RTCG_BOLDON                   = "rtc*g.boldon"                // 그룹이미지 본문링크 삽입하기에서 굵게 활성화 하셨나요?
    @JvmField val RTCG_BOLDOFF                  = "rtc*g.boldoff"               // 그룹이미지 본문링크 삽입하기에서 굵게 비활성화 하셨나요?
    @JvmField val RTCG_LINK                     = "rtc*g.link"                  // 그룹이미지 본문링크 삽입하기에서 링크를 삽입하셨나요?
    @JvmField val RTCG_LEFT                     = "rtc*g.left"                  // 그룹이미지 본문링크 삽입하기에서 왼쪽 정렬을 하셨나요?

    @JvmField val RTCG_RIGHT                    = "rtc*g.right"                 // 그룹이미지 본문링크 삽입하기에서 오른쪽 정렬을 하셨나요?

    @JvmField val RTCG_CENTER                   = "rtc*g.center"                // 그룹이미지 본문링크 삽입하기에서 가운데 정렬을 하셨나요?

    @JvmField val RTCG_LINKCLOSE                = "rtc*g.linkclose"             // 그룹이미지 본문링크 삽입하기에서 닫기 버튼을누르셨나요?
    @JvmField val RTCG_LINKDONE                 = "rtc*g.linkdone"              // 그룹이미지 본문링크 삽입하기에서 완료 버튼을누르셨나요?

    @JvmField val RTQ_BOLDON                    = "rtq.boldon"                  // 장소 본문링크 삽입하기에서 글씨를 굵게 적용하셨나요?
    @JvmField val RTQ_BOLDOFF                   = "rtq.boldoff"                 // 장소 본문링크 삽입하기에서 글씨 굵게 를 취소하셨나요?
    @JvmField val RTQ_ITALICON                  = "rtq.italicon"                // 장소 본문링크 삽입하기에서 기울임을 적용하셨나요?
    @JvmField val RTQ_ITALICOFF                 = "rtq.italicoff"               // 장소 본문링크 삽입하기에서 기울임을 취소하셨나요?
    @JvmField val RTQ_UNDERLINEON               = "rtq.underlineon"             // 장소 본문링크 삽입하기에서 밑줄을 적용하셨나요?
    @JvmField val RTQ_UNDERLINEOFF              = "rtq.underlineoff"            // 장소 본문링크 삽입하기에서 밑줄를 취소 하셨나요?
    @JvmField val RTQ_COLOR                     = "rtq.color"                   // 장소 본문링크 삽입하기에서 글씨색상을 적용하셨나요?
    @JvmField val RTQ_FONTSIZE                  = "rtq.fontsize"                // 장소 본문링크 삽입하기에서 글씨체를 적용하셨나요?
    @JvmField val RTQ_CHANGE                    = "rtq.change"                  // 장소 본문링크 삽입하기에서 변경하셨나요?

    @JvmField val RTQS_                         = "rtq*s."                      // 글씨체를 초기 상태로 바로 복원하셨나요?
    @JvmField val RTQS_BACK                     = "rtq*s.back"                  // 글씨체 설정하기 단계에서 뒤로 가셨나요?

    @JvmField val RTQC_                         = "rtq*c."                      // 글씨체를 초기 상태로 바로 복원하셨나요?
    @JvmField val RTQC_NONE                     = "rtq*c.none"                  // 장소표시선 상세설명 설정하기에서 글씨색을 적용하셨나요?
    @JvmField val RTQC_BACK                     = "rtq*c.back"                  // 장소표시선 상세설명 설정하기에서 글씨색 설정하기 단계에서 뒤로 가셨나요?

    @JvmField val RCIP_COMBINE                  = "rci*p.combine"               // 다중객체 합치기를 하셨나요?
    @JvmField val RCIP_SAPERATE                 = "rci*p.saperate"              // 다중객체 분활하기를 하셨나요?
    @JvmField val RCIP_SELECT                   = "rci*p.select"                // 다중객체 선택하셨나요?
    @JvmField val RCIP_SELECTCAPTION            = "rci*p.selectcaption"         // 다중객체 글자 입력하셨나요?

    @JvmField val RCQ_SELECTCAPTION             = "rcq.selectcaption"           // 인용객체 글자 입력하셨나요?
    @JvmField val RCQ_SELECTTEXT                = "rcq.selecttext"              // 인용객체 텍스트 입력하셨나요?

    @JvmField val RCI_SELECT                    = "rci.select"                  // 이미지 객체 선택하셨나요?
    @JvmField val RCI_THUMBNAILON               = "rci.thumbnailon"             // 이미지 객체 썸네일 on 하셨나요?
    @JvmField val RCI_SELECTCAPTION             = "rci.selectcaption"           // 이미지 객체 글자 입력하셨나요?

    @JvmField val RCV_SELECT                    = "rcv.select"                  // 비디오 객체 선택하셨나요?
    @JvmField val RCV_MVMETADETAIL              = "rcv.mvmetadetail"            // 다이얼로그에서 비디오 상세 ncIt 포함 연동 사용 하셨나요?
    @JvmField val RCV_MVMETASIMPLE              = "rcv.mvmetasimple"            // 다이얼로그에서 비디오 상세 ncIt 미포함 연동 사용 하셨나요?
    @JvmField val RCV_SELECTCAPTION             = "rcv.selectcation"            // 비디오 객체 글자 입력하셨나요?
    @JvmField val RCV_THUMBNAILON               = "rcv.thumbnailon"             // 비디오 객체 썸네일 on 하셨나요?

    @JvmField val RCG_SELECTCCAPTION            = "rcg.selectccaption"          // 콜라쥬 객체 콜라쥬 글자입력하셨나요?
    @JvmField val RCG_SELECTSCAPTION            = "rcg.selectscaption"          // 콜라쥬 객체 슬라이드 글자입력하셨나요?
    @JvmField val RCG_SELECTCOLLAGE             = "rcg.selectcollage"           // 콜라쥬 객체 콜라쥬 선택하셨나요?
    @JvmField val RCG_SELECTSLIDE               = "rcg.selectslide"             // 콜라쥬 객체 슬라이드 선택하셨나요?

    @JvmField val RCO_SELECTOG                  = "rco.selectog"                // oglink 객체 선택하셨나요?
    @JvmField val RCO_SELECTOEMBED              = "rco.selectoembed"            // oembed 객체 선택하셨나요?

    @JvmField val RCT_SELECTTEXT                = "rct.selecttext"              // 텍스트 객체 선택하셨나요?
    @JvmField val RCT_SELECTPHOTO               = "rct.selectphoto"             // 텍스트 객체 이미지 선택하셨나요?
    @JvmField val RCT_THUMBNAILON               = "rct.thumbnailon"             // 텍스트 객체 썸네일 on 하셨나요?
    @JvmField val RCT_ADDPHOTO                  = "rct.addphoto"                // 접음텍스트 객체 이미지 추가하셨나요?

    @JvmField val RCS_SELECT                    = "rcs.select"                  // 스티커 객체 선택하셨나요?
    @JvmField val RCH_SELECT                    = "rch.select"                  // 가로선 객체 선택하셨나요?
    @JvmField val RCD_SELECT                    = "rcd.select"                  // 일정 객체 선택하셨나요?
    @JvmField val RCR_SELECT                    = "rcr.select"                  // 수식 객체 선택하셨나요?
    @JvmField val RCC_SELECT                    = "rcc.select"                  // 코드 객체 선택하셨나요?
    @JvmField val RCF_SELECT                    = "rcf.select"                  // 파일 객체 선택하셨나요?
    @JvmField val RCA_SELECT                    = "rca.select"                  // 표 객체 선택하셨나요?
    @JvmField val RCA_SCROLL                    = "rca.scroll"                  // 표 객체 스크롤하셨나요?
    @JvmField val RCM_SELECT                    = "rcm.select"                  // 자료 객체 선택하셨나요?
    @JvmField val RCP_SELECT                    = "rcp.select"                  // 장소 객체 선택하셨나요?
    /**
     * No built-in branch of getFocusedNClicksCodeByCtype returns this code. It is sent only when a
     * caller names it directly or registers it for a ctype.
     */
    @JvmField val RCK_SELECT                    = "rck.select"

    @JvmField val RPC_DEL                       = "rpc.del"                     // 코드 삭제를 진행하셨나요?
    @JvmField val RPC_CODE1                     = "rpc.code1"
    @JvmField val RPC_CODE2                     = "rpc.code2"
    @JvmField val RPC_CODE3                     = "rpc.code3"

    @JvmField val RPR_DEL                       = "rpr.del"                     // 수식 삭제를 진행하셨나요?

    @JvmField val RPO_LEFT                      = "rpo.left"                    // oglink 왼쪽 정렬을 진행하셨나요?
    @JvmField val RPO_RIGHT                     = "rpo.right"                   // oglink 오른쪽 정렬을 진행하셨나요?
    @JvmField val RPO_CENTER                    = "rpo.center"                  // oglink 가운데 정렬을 진행하셨나요?
    @JvmField val RPO_FIT                       = "rpo.fit"                     // oglink 가로 정렬을 진행하셨나요?
    @JvmField val RPO_OVER                      = "rpo.over"                    // oglink 세로 정렬을 진행하셨나요?
    @JvmField val RPO_SMALL                     = "rpo.small"                   // oglink 작게 보기를 진행하셨나요?
    @JvmField val RPO_TEXTMODE                  = "rpo.textmode"                // oglink 텍스트 모드를 진행하셨나요?
    @JvmField val RPO_IMAGEMODE                 = "rpo.imagemode"               // oglink 이미지 모드를 진행하셨나요?
    /**
     * getComponentRemoveCodes returns this one code for both "oglink" and "oembed" components.
     */
    @JvmField val RPO_DEL                       = "rpo.del"                     // oglink 삭제를 진행하셨나요?

    @JvmField val RPP_EDIT                      = "rpp.edit"                    // 장소 객체 편집을 진행하셨나요?
    @JvmField val RPP_TEXTMODE                  = "rpp.textmode"                // 장소 객체 텍스트 모드를 진행하셨나요?
    @JvmField val RPP_IMAGEMODE                 = "rpp.imagemode"               // 장소 객체 이미지 모드를 진행하셨나요?
    @JvmField val RPP_DEL                       = "rpp.del"                     // 장소 객체 삭제를 진행하셨나요?

    @JvmField val RPTP_CHANGE                   = "rpt*p.change"                // 표 객체 변경을 진행하셨나요?
    @JvmField val RPTP_EDIT                     = "rpt*p.edit"                  // 표 객체 편집을 진행하셨나요?
    @JvmField val RPTP_DEL                      = "rpt*p.del"                   // 표 객체 삭제를 진행하셨나요?

    @JvmField val RPS_LEFT                      = "rps.left"                    // 스티커 객체 왼쪽 정렬을 하셨나요?
    @JvmField val RPS_RIGHT                     = "rps.right"                   // 스티커 객체 오른쪽 정렬을 하셨나요?
    @JvmField val RPS_CENTER                    = "rps.center"                  // 스티커 객체 가운데 정렬을 하셨나요?
    @JvmField val RPS_DEL                       = "rps.del"                     // 스티커 객체 삭제를 하셨나요?

    @JvmField val RPH_LEFT                      = "rph.left"                    // 가로선 객체 왼쪽 정렬을 하셨나요?
    @JvmField val RPH_RIGHT                     = "rph.right"                   // 가로선 객체 오른쪽 정렬을 하셨나요?
    @JvmField val RPH_CENTER                    = "rph.center"                  // 가로선 객체 가운데 정렬을 하셨나요?
    /**
     * Each line style has its own fixed code, from 1 to 8. A new style needs a new constant, since
     * no code here builds these strings from a number.
     */
    @JvmField val RPH_HORIZONLINE1              = "rph.horizonline1"            // 가로선 객체 horizonline 1 를 선택하셨나요?
    @JvmField val RPH_HORIZONLINE2              = "rph.horizonline2"            // 가로선 객체 horizonline 2 를 선택하셨나요?
    @JvmField val RPH_HORIZONLINE3              = "rph.horizonline3"            // 가로선 객체 horizonline 3 를 선택하셨나요?
    @JvmField val RPH_HORIZONLINE4              = "rph.horizonline4"            // 가로선 객체 horizonline 4 를 선택하셨나요?
    @JvmField val RPH_HORIZONLINE5              = "rph.horizonline5"            // 가로선 객체 horizonline 5 를 선택하셨나요?
    @JvmField val RPH_HORIZONLINE6              = "rph.horizonline6"            // 가로선 객체 horizonline 6 를 선택하셨나요?
    @JvmField val RPH_HORIZONLINE7              = "rph.horizonline7"            // 가로선 객체 horizonline 7 를 선택하셨나요?
    @JvmField val RPH_HORIZONLINE8              = "rph.horizonline8"            // 가로선 객체 horizonline 8 를 선택하셨나요?
    @JvmField val RPH_DEL                       = "rph.del"                     // 가로선 객체 삭제를 진행하셨나요?

    @JvmField val RPQ_QUOTATION1                = "rpq.quotation1"              // 인용 객체 quotation 1을을선택하셨나요?
    @JvmField val RPQ_QUOTATION2                = "rpq.quotation2"              // 인용 객체 quotation 2을을선택하셨나요?
    @JvmField val RPQ_QUOTATION3                = "rpq.quotation3"              // 인용 객체 quotation 3을을선택하셨나요?
    @JvmField val RPQ_QUOTATION4                = "rpq.quotation4"              // 인용 객체 quotation 4을을선택하셨나요?
    @JvmField val RPQ_QUOTATION5                = "rpq.quotation5"              // 인용 객체 quotation 5을을선택하셨나요?
    @JvmField val RPQ_QUOTATION6                = "rpq.quotation6"              // 인용 객체 quotation 6을을선택하셨나요?
    @JvmField val RPQ_DEL                       = "rpq.del"                     // 인용 객체 삭제를 진행하셨나요?

    @JvmField val RPD_DEL                       = "rpd.del"                     // 일정객체 삭제를 진행하셨나요?

    @JvmField val RPV_LEFT                      = "rpv.left"                    // 비디오 객체 왼쪽 정렬을 진행하셨나요?
    @JvmField val RPV_RIGHT                     = "rpv.right"                   // 비디오 객체 오른쪽 정렬을 진행하셨나요?
    @JvmField val RPV_SMALL                     = "rpv.small"                   // 비디오 객체 작게 보기를 진행하셨나요?
    @JvmField val RPV_CENTER                    = "rpv.center"                  // 비디오 객체 중앙 정렬을 진행하셨나요?
    @JvmField val RPV_FIT                       = "rpv.fit"                     // 비디오 객체 가로 정렬을 진행하셨나요?
    @JvmField val RPV_OVER                      = "rpv.over"                    // 비디오 객체 세로 정렬을 진행하셨나요?
    @JvmField val RPV_EDIT                      = "rpv.edit"                    // 비디오 객체 편집을 진행하셨나요?
    @JvmField val RPV_EDITMETADATA              = "rpv.editmetadata"            // 비디오 객체 메타데이터 편집을 진행하셨나요?
    @JvmField val RPV_DEL                       = "rpv.del"                     // 비디오 객체 삭제를 진행하셨나요?

    @JvmField val RPK_EDIT                      = "rpk.edit"                    // 링크CTYPE 객체 편집을 진행하셨나요?
    @JvmField val RPK_DEL                       = "rpk.del"                     // 링크CTYPE 객체 삭제를 진행하셨나요?

    @JvmField val RPM_DEL                       = "rpm.del"                     // 자료 객체 삭제를 진행하셨나요?

    @JvmField val RPI_LEFT                      = "rpi.left"                    // 이미지 객체 왼쪽 정렬을 진행하셨나요?
    @JvmField val RPI_RIGHT                     = "rpi.right"                   // 이미지 객체 오른쪽 정렬을 진행하셨나요?
    @JvmField val RPI_SMALL                     = "rpi.small"                   // 이미지 객체 작게 보기를 진행하셨나요?
    @JvmField val RPI_CENTER                    = "rpi.center"                  // 이미지 객체 중앙 정렬을 진행하셨나요?
    @JvmField val RPI_FIT                       = "rpi.fit"                     // 이미지 객체 원본 크기로 보기를 진행하셨나요?
    @JvmField val RPI_OVER                      = "rpi.over"                    // 이미지 객체 화면 크기로 보기를 진행하셨나요?
    @JvmField val RPI_CHANGE                    = "rpi.change"                  // 이미지 객체 사진 변경을 진행하셨나요?
    @JvmField val RPI_EDIT                      = "rpi.edit"                    // 이미지 객체 편집을 진행하셨나요?
    @JvmField val RPI_DEL                       = "rpi.del"                     // 이미지 객체 삭제를 진행하셨나요?
    @JvmField val RPI_TAG                       = "rpi.tag"                     // 이미지 객체 tag을 진행하셨나요?
    @JvmField val RPI_LINKDONE                  = "rpi.linkdone"                // 이미지 객체 링크 완료를 진행하셨나요?
    @JvmField val RPI_LINKCLOSE                 = "rpi.linkclose"               // 이미지 객체 링크 닫기를 진행하셨나요?
    @JvmField val RPI_LINKADDDONE               = "rpi.linkadddone"             // 이미지 객체 링크 다중객체 추가 완료를 진행하셨나요?
    @JvmField val RPI_LINKADDCLOSE              = "rpi.linkaddclose"            // 이미지 객체 링크 다중객체 추가 닫기를 진행하셨나요?
    @JvmField val RPI_TAGADDDONE                = "rpi.tagadddone"              // 이미지 객체 태그 다중객체 추가 완료를 진행하셨나요?
    @JvmField val RPI_TAGADDCLOSE               = "rpi.tagaddclose"             // 이미지 객체 태그 다중객체 추가 닫기를 진행하셨나요?

    /**
     * getComponentRemoveCodes picks RPGS_DEL for an "imageGroup" whose layout is anything other
     * than "collage".
     */
    @JvmField val RPGS_EDIT                     = "rpg*s.edit"                  // 콜라쥬 슬라이드 객체 편집을 진행하셨나요?
    @JvmField val RPGS_DEL                      = "rpg*s.del"                   // 콜라쥬 슬라이드 객체 삭제를 진행하셨나요?
    @JvmField val RPGS_EDITGROUP                = "rpg*s.editgroup"             // 콜라쥬 슬라이드 객체 그룹 편집을 진행하셨나요?
    @JvmField val RPGS_OVER                     = "rpg*s.over"                  // 콜라쥬 슬라이드 객체 화면 크기 보기를 진행하셨나요?
    @JvmField val RPGS_FIT                      = "rpg*s.fit"                   // 콜라쥬 슬라이드 객체 원본 크기 보기를 진행하셨나요?

    /**
     * getComponentRemoveCodes picks RPGC_DEL only when an "imageGroup" has the layout "collage".
     */
    @JvmField val RPGC_EDIT                     = "rpg*c.edit"                  // 콜라쥬 객체 편집을 확인하셨나요?
    @JvmField val RPGC_DEL                      = "rpg*c.del"                   // 콜라쥬 객체 삭제를 확인하셨나요?
    @JvmField val RPGC_EDITGROUP                = "rpg*c.editgroup"             // 콜라쥬 객체 그룹 편집을 확인하셨나요?
    @JvmField val RPGC_OVER                     = "rpg*c.over"                  // 콜라쥬 객체 화면 크기 보기를 확인하셨나요?
    @JvmField val RPGC_FIT                      = "rpg*c.fit"                   // 콜라쥬 객체 원본 크기 보기를 확인하셨나요?

    @JvmField val RPF_DEL                       = "rpf.del"                     // 파일 객체 삭제를 진행하셨나요?

    @JvmField val RPIP_FIT                      = "rpi*p.fit"                   // 이미지 스트립 객체 원본 크기 보기를 진행하셨나요?
    @JvmField val RPIP_OVER                     = "rpi*p.over"                  // 이미지 스트립 객체 화면 크기 보기를 진행하셨나요?
    @JvmField val RPIP_DEL                      = "rpi*p.del"                   // 이미지 스트립 객체 삭제를 진행하셨나요?

    @JvmField val RPA_DEL                       = "rpa.del"                     // 표 객체 삭제를 진행하셨나요?

    @JvmField val RDB_OPENSAVELIST              = "rdb.opensavelist"            // 보관한 이미지 정보를 선택하셨나요?

    @JvmField val RDAS_EDITORDER                = "rda*s.editorder"             // 지도 순서 편집을 진행하셨나요?
    @JvmField val RDAS_ENTER                    = "rda*s.enter"                 // 지도 클릭하셨나요?
    @JvmField val RDAT_ADD                      = "rda*t.add"                   // + 버튼을 클릭하셨나요?
    @JvmField val RDAL_ADD                      = "rda*l.add"                   // + 추가를 클릭하셨나요?
    @JvmField val RDAL_ATTACH                   = "rda*l.attach"                // 첨부하기를 클릭하셨나요?
    @JvmField val RDAL_DEL                      = "rda*l.del"                   // 링크 첨부삭제를 클릭하셨나요?

    @JvmField val RDB_SAVE                      = "rdb.save"                    // 보관하기를 클릭하셨나요?

    @JvmField val RDB_AUDIO                     = "rdb.audio"                   // 음성 녹음 버튼을 선택하셨나요?
    @JvmField val RDB_FILE                      = "rdb.file"                    // 파일 삽입 버튼을 선택하셨나요?
    @JvmField val RDB_TALKTALK                  = "rdb.talktalk"                // 톡톡 버튼을 선택하셨나요?
    @JvmField val RDB_TEMPLATE                  = "rdb.template"                // 양식 버튼을 선택하셨나요?
    @JvmField val RDB_QUOTATION                 = "rdb.quotation"               // 인용타입 버튼을 선택하셨나요?
    @JvmField val RDB_IMAGEPICKER               = "rdb.imagepicker"             // 사진 이미지 삽입 버튼을 선택하셨나요?
    @JvmField val RDB_STICKER                   = "rdb.sticker"                 // 스티커 삽입 버튼을 선택하셨나요?
    @JvmField val RDB_LOCATION                  = "rdb.location"                // 지도 삽입 버튼을 선택하셨나요?
    @JvmField val RDB_HORIZONLINE               = "rdb.horizonline"             // 가로선타입 버튼을 선택하셨나요?
    @JvmField val RDB_MATERIAL                  = "rdb.material"                // 자료 버튼을 선택하셨나요?
    @JvmField val RDB_VOICE                     = "rdb.voice"                   // 음성 버튼을 선택하셨나요?
    @JvmField val RDB_OGLINK                    = "rdb.oglink"                  // 링크타입 삽입 버튼을 선택하셨나요?
    @JvmField val RDB_TEXTBAROPEN               = "rdb.textbaropen"             // 텍스트 서식 바 열기 버튼을 선택하셨나요?
    @JvmField val RDB_TEXTBARCLOSE              = "rdb.textbarclose"            // 텍스트 서식 바 닫기 버튼을 선택하셨나요?
    @JvmField val RDB_MOREOPEN                  = "rdb.moreopen"                // 더보기 버튼을 선택하셨나요?
    @JvmField val RDB_MORECLOSE                 = "rdb.moreclose"               // 더보기 닫기 버튼을 선택하셨나요?

    @JvmField val RLE_ATTACH                    = "rle.attach"
    @JvmField val RLE_CLOSE                     = "rle.close"

    @JvmField val RLF_PHONEATTACH               = "rlf.phoneattach"             // 폰에서 사진 가져오기 첨부하기 버튼을 선택하셨나요?
    @JvmField val RLF_PHONE                     = "rlf.phone"                   // 폰에서 사진 가져오기 불러오기 버튼을 선택하셨나요?
    @JvmField val RLF_NCLOUDATTACH              = "rlf.ncloudattach"            // N클라우드에서 사진 가져오기 첨부하기 버튼을 선택하셨나요?
    @JvmField val RLF_NCLOUDDOWNYES             = "rlf.nclouddownyes"           // N클라우드에서 사진 가져오기 회원가입에 성공하였고 다운로드하기 버튼을 선택하셨나요?
    @JvmField val RLF_NCLOUDDOWNNO              = "rlf.nclouddownno"            // N클라우드에서 사진 가져오기 회원가입에 성공하였지만 취소하기 버튼을 선택하셨나요?
    @JvmField val RLF_NCLOUD                    = "rlf.ncloud"                  // N클라우드에서 사진 가져오기 글작성모드에서 불러오기 버튼을 선택하셨나요?
    @JvmField val RLF_CANCEL                    = "rlf.cancelPublihser"         // 파일 첨부 메뉴에서 취소하기 버튼을 선택하셨나요?

    @JvmField val RLK_SELECT                    = "rlk.select"                  // 파일 리스트에서 선택했을 경우
    @JvmField val RLK_DONE                      = "rlk.done"                    // 파일 리스트에서 완료를 눌렀을 경우
    @JvmField val RLK_CLOSE                     = "rlk.close"                   // 파일 리스트에서 닫기를 눌렀을 경우

    @JvmField val RLO_CLOSE                     = "rlo.close"
    @JvmField val RLO_DONE                      = "rlo.done"

    @JvmField val RLS_SHOP                      = "rls.shop"                    // 스티커 스토어로 이동 버튼을 구독하셨나요?
    @JvmField val RLS_SELECTIMG                 = "rls.selectimg"               // 정지 스티커를 선택하셨나요?
    @JvmField val RLS_SELECTGIF                 = "rls.selectgif"               // 모션 스티커를 선택하셨나요?

    @JvmField val RLM_SEARCH                    = "rlm.search"                  // 검색하셨나요?
    @JvmField val RLM_SEARCHDEL                 = "rlm.searchdel"               // 검색어 X 버튼을 눌렀나요?
    @JvmField val RLM_CLOSE                     = "rlm.close"                   // 닫기 버튼을 눌렀나요?
    @JvmField val RLM_FILTERHEIGHT              = "rlm.filterheight"            // 높이 조건으로 필터링 하셨나요?
    @JvmField val RLM_FILTERWIDTH               = "rlm.filterwidth"             // 너비 조건으로 필터링 하셨나요?

    @JvmField val RLMC_PHOTO                    = "rlm*c.photo"                 // 사진 검색결과 정보를 선택하셨나요?
    @JvmField val RLMC_NEWS                     = "rlm*c.news"                  // 뉴스 검색결과 정보를 선택하셨나요?
    @JvmField val RLMC_TV                       = "rlm*c.tv"                    // TV 검색결과 정보를 선택하셨나요?
    @JvmField val RLMC_MOVIE                    = "rlm*c.movie"                 // 영화 검색결과 정보를 선택하셨나요?
    @JvmField val RLMC_BOOK                     = "rlm*c.book"                  // 도서 검색결과 정보를 선택하셨나요?
    @JvmField val RLMC_SHOPPING                 = "rlm*c.shopping"              // 쇼핑 검색결과 정보를 선택하셨나요?
    @JvmField val RLMC_SHOW                     = "rlm*c.show"                  // 쇼 검색결과 정보를 선택하셨나요?
    @JvmField val RLMC_MUSIC                    = "rlm*c.music"                 // 음악 검색결과 정보를 선택하셨나요?

    @JvmField val RLMS_PHOTO                    = "rlm*s.photo"                 // 사진 보관정보를 선택하셨나요?
    @JvmField val RLMS_NEWS                     = "rlm*s.news"                  // 뉴스 보관정보를 선택하셨나요?
    @JvmField val RLMS_TV                       = "rlm*s.tv"                    // TV 보관정보를 선택하셨나요?
    @JvmField val RLMS_MOVIE                    = "rlm*s.movie"                 // 영화 보관정보를 선택하셨나요?
    @JvmField val RLMS_BOOK                     = "rlm*s.book"                  // 도서 보관정보를 선택하셨나요?
    @JvmField val RLMS_SHOPPING                 = "rlm*s.shopping"              // 쇼핑 보관정보를 선택하셨나요?
    @JvmField val RLMS_SHOW                     = "rlm*s.show"                  // 쇼 보관정보를 선택하셨나요?
    @JvmField val RLMS_MUSIC                    = "rlm*s.music"                 // 음악 보관정보를 선택하셨나요?

    @JvmField val RLPA_CLOSE                    = "rlp*a.close"                 // A 모듈에서 닫기 버튼 클릭
    @JvmField val RLPA_DONE                     = "rlp*a.done"                  // A 모듈에서 완료 버튼 클릭
    @JvmField val RLPA_SEARCH                   = "rlp*a.search"                // A 모듈에서 검색 버튼 클릭
    @JvmField val RLPA_SELECTAUTOLIST           = "rlp*a.selectautolist"        // A 모듈에서 자동완성검색어 선택 버튼 클릭
    @JvmField val RLPA_SELECTRESULTLIST         = "rlp*a.selectresultlist"      // A 모듈에서 결과검색어 선택
    @JvmField val RLPA_DOMESTIC                 = "rlp*a.domestic"              // A 모듈에서 국내 주소로 탭 전환 버튼 클릭
    @JvmField val RLPA_OVERSEA                  = "rlp*a.oversea"               // A 모듈에서 국외 주소로 탭 전환 버튼 클릭
    @JvmField val RLPA_ADD                      = "rlp*a.add"                   // A 모듈에서 추가 버튼 클릭
    @JvmField val RLPA_DEL                      = "rlp*a.del"                   // A 모듈에서 삭제 버튼 클릭

    @JvmField val RLPL_SELECTLIST               = "rlp*l.selectlist"            // L 모듈에서 검색결과를선택했나요?
    @JvmField val RLPL_AGREE                    = "rlp*l.agree"
    @JvmField val RLPL_DISAGREE                 = "rlp*l.disagree"
    @JvmField val RLPL_BAR                      = "rlp*l.bar"                   // T 모듈에서 아무 기능이 없는 자동 완성 검색어 리스트 바를 선택했나요

    @JvmField val RLT_CLOSE                     = "rlt.close"                   // 글적기중 장소 닫기 버튼을 눌렀나요?
    @JvmField val RLT_CLOSENO                   = "rlt.closeno"                 // 글적기중 장소 닫기 확인창에서 취소 버튼을 눌렀나요?
    @JvmField val RLT_CLOSEYES                  = "rlt.closeyes"                // 글적기중 장소닫기 확인창에서 닫기 버튼을 눌렀나요?
    @JvmField val RLT_DELCLOSE                  = "rlt.delclose"                // 글적기중 장소 삭제 확인창에서 취소 버튼을 눌렀나요?
    @JvmField val RLT_DELDONE                   = "rlt.deldone"                 // 글적기중 장소 삭제 확인창에서 삭제 버튼을 눌렀나요?
    @JvmField val RLT_DONE                      = "rlt.done"                    // 글적기중 장소 완료 버튼을 눌렀나요?
    @JvmField val RLT_ATTACH                    = "rlt.attach"                  // 장소 첨부하기 버튼을 눌렀나요?
    @JvmField val RLT_ITEMEDIT                  = "rlt.itemedit"                // 장소 #개 이제수정 버튼을 눌렀나요?
    @JvmField val RLT_ITEMSELECT                = "rlt.itemselect"              // 장소 리스트 item을 눌렀나요?
    @JvmField val RLT_PINDRAG                   = "rlt.pindrag"                 // 지도에서 핀을 드레그하였나요?
    @JvmField val RLT_PINSELECT                 = "rlt.pinselect"               // 지도에서 핀을 선택하였나요?

    @JvmField val RLTC_NEWS                     = "rlt*c.news"                  // 사진 본문링크 삽입하기에서 뉴스 검색결과 정보를 선택하셨나요?
    @JvmField val RLTC_TV                       = "rlt*c.tv"                    // 사진 본문링크 삽입하기에서 TV 검색결과 정보를 선택하셨나요?
    @JvmField val RLTC_MOVIE                    = "rlt*c.movie"                 // 사진 본문링크 삽입하기에서 영화 검색결과 정보를 선택하셨나요?
    @JvmField val RLTC_BOOK                     = "rlt*c.book"                  // 사진 본문링크 삽입하기에서 도서 검색결과 정보를 선택하셨나요?
    @JvmField val RLTC_SHOPPING                 = "rlt*c.shopping"              // 사진 본문링크 삽입하기에서 쇼핑 검색결과 정보를 선택하셨나요?
    @JvmField val RLTC_SHOW                     = "rlt*c.show"                  // 사진 본문링크 삽입하기에서 쇼 검색결과 정보를 선택하셨나요?
    @JvmField val RLTC_MUSIC                    = "rlt*c.music"                 // 사진 본문링크 삽입하기에서 음악 검색결과 정보를 선택하셨나요?

    @JvmField val RLTS_NEWS                     = "rlt*s.news"                  // 사진 본문링크 삽입하기에서 뉴스 보관정보를 선택하셨나요?
    @JvmField val RLTS_TV                       = "rlt*s.tv"                    // 사진 본문링크 삽입하기에서 TV 보관정보를 선택하셨나요?
    @JvmField val RLTS_MOVIE                    = "rlt*s.movie"                 // 사진 본문링크 삽입하기에서 영화 보관정보를 선택하셨나요?
    @JvmField val RLTS_BOOK                     = "rlt*s.book"                  // 사진 본문링크 삽입하기에서 도서 보관정보를 선택하셨나요?
    @JvmField val RLTS_SHOPPING                 = "rlt*s.shopping"              // 사진 본문링크 삽입하기에서 쇼핑 보관정보를 선택하셨나요?
    @JvmField val RLTS_SHOW                     = "rlt*s.show"                  // 사진 본문링크 삽입하기에서 쇼 보관정보를 선택하셨나요?
    @JvmField val RLTS_MUSIC                    = "rlt*s.music"                 // 사진 본문링크 삽입하기에서 음악 보관정보를 선택하셨나요?
    @JvmField val RLTS_LINK                       = "rlt*s.link"
    @JvmField val RLTS_LINKPREVIEW              = "rlt*s.linkpreview"

    @JvmField val RLTE_CLOSE                    = "rlt*e.close"
    @JvmField val RLTE_DONE                     = "rlt*e.done"
    @JvmField val RLTE_SELECTDESCRIPTION        = "rlt*e.selectdescription"
    @JvmField val RLTE_SELECTTITLE              = "rlt*e.selecttitle"

    @JvmField val RLTH_CLOSE                    = "rlt*h.close"
    @JvmField val RLTH_SEARCH                   = "rlt*h.search"
    @JvmField val RLTH_SEARCHDEL                = "rlt*h.searchdel"

    /**
     * These values begin with "rltp." and have no asterisk. The RLTPE_, RLTPM_ and RLTPP_ groups
     * below begin with "rltp*e.", "rltp*m." and "rltp*p.", so the name pattern alone does not show
     * which form a value uses.
     */
    @JvmField val RLTP_CLOSE                    = "rltp.close"
    @JvmField val RLTP_ENTIRE                   = "rltp.entire"
    @JvmField val RLTP_MY                       = "rltp.my"
    @JvmField val RLTP_PARTIAL                  = "rltp.partial"

    @JvmField val RLTPE_ATTACH                  = "rltp*e.attach"
    @JvmField val RLTPE_ATTACHALL               = "rltp*e.attachall"
    @JvmField val RLTPE_ATTACHNO                = "rltp*e.attachno"
    @JvmField val RLTPE_ATTACHYES               = "rltp*e.attachyes"

    @JvmField val RLTPM_ATTACH                  = "rltp*m.attach"
    @JvmField val RLTPM_ATTACHNO                = "rltp*m.attachno"
    @JvmField val RLTPM_ATTACHYES               = "rltp*m.attachyes"
    @JvmField val RLTPM_DEL                     = "rltp*m.del"
    @JvmField val RLTPM_DELNO                   = "rltp*m.delno"
    @JvmField val RLTPM_DELYES                  = "rltp*m.delyes"
    @JvmField val RLTPM_add                     = "rltp*m.add"

    @JvmField val RLTPP_ATTACH                  = "rltp*p.attach"
    @JvmField val RLTPP_ATTACHALL               = "rltp*p.attachall"

    @JvmField val RLV_DELAYOK                   = "rlv.delayok"                 // 동영상 글적기중 장소 지연메시지 확인버튼을 눌렀나요?
    @JvmField val RLV_FAILUREOK                 = "rlv.failureok"               // 동영상 글적기중 장소 실패메시지 확인버튼을 눌렀나요?
    @JvmField val RLV_CLOSE                     = "rlv.close"                   // 동영상 글적기중 장소 닫기버튼을 눌렀나요?
    @JvmField val RLV_SELECTMIC                 = "rlv.selectmic"               // 동영상 글적기중 장소 음성검색버튼을 눌렀나요?
    @JvmField val RLV_SPACEKEY                  = "rlv.spacekey"                // 동영상 글적기중 장소 띄어쓰기키를 눌렀나요?
    @JvmField val RLV_PERIODKEY                 = "rlv.periodkey"               // 동영상 글적기중 장소 마침표키를 눌렀나요?
    @JvmField val RLV_EXCLAMATIONKEY            = "rlv.exclamationkey"          // 동영상 글적기중 장소 느낌표키를 눌렀나요?
    @JvmField val RLV_HASHKEY                   = "rlv.hashkey"                 // 동영상 글적기중 장소 특수문자키를 눌렀나요?
    @JvmField val RLV_QUESTIONKEY               = "rlv.questionkey"             // 동영상 글적기중 장소 물음표키를 눌렀나요?
    @JvmField val RLV_DELETEKEY                 = "rlv.deletekey"               // 동영상 글적기중 장소 삭제키를 눌렀나요?
    @JvmField val RLV_ENTERKEY                  = "rlv.enterkey"                // 동영상 글적기중 장소 검색키를 눌렀나요?

    @JvmField val RLVM_CLOSE                    = "rlv*m.close"                 // 동영상 동영상글적기중 장소 닫기 버튼을 눌렀나요?
    @JvmField val RLVM_CLOSENO                  = "rlv*m.closeno"               // 동영상 동영상글적기중 장소 취소 버튼을 눌렀나요?
    @JvmField val RLVM_CLOSEYES                 = "rlv*m.closeyes"              // 동영상 동영상글적기중 장소 닫기 버튼을 눌렀나요?
    @JvmField val RLVM_DONE                     = "rlv*m.done"                  // 동영상 동영상글적기중 장소 완료 버튼을 눌렀나요?
    @JvmField val RLVM_SELECTTITLE              = "rlv*m.selecttitle"           // 동영상 동영상글적기중 장소 제목추가버튼을 눌렀나요?
    @JvmField val RLVM_SELECTDESCRIPTION        = "rlv*m.selectdescription"     // 동영상 동영상글적기중 장소 설명추가버튼을 눌렀나요?
    @JvmField val RLVM_SELECTADDTAG             = "rlv*m.selectaddtag"          // 동영상 동영상글적기중 장소 태그추가버튼을 눌렀나요?
    @JvmField val RLVM_SELECTMOVIE              = "rlv*m.selectmovie"           // 동영상 동영상글적기중 장소 동영상삽입버튼을 눌렀나요?
    @JvmField val RLVM_DONEFAILMOVIE            = "rlv*m.donefailmovie"         // 동영상 동영상글적기중 장소 업로드완료 후 동영상삽입 실패버튼을 눌렀나요?
    @JvmField val RLVM_CANCELFAILMOVIE          = "rlv*m.cancelfailmovie"       // 동영상 동영상글적기중 장소 업로드취소 후 동영상삽입 실패버튼을 눌렀나요?
    @JvmField val RLVM_THUMBNAILVIEW            = "rlv*m.thumbnailview"         // 동영상 동영상글적기중 장소 썸네일확대보기버튼을 눌렀나요?
    @JvmField val RLVM_THUMBNAIL                = "rlv*m.thumbnail"             // 동영상 동영상글적기중 장소 썸네일추가/변경버튼을 눌렀나요?
    @JvmField val RLVM_UPLOADDEL                = "rlv*m.uploaddel"             // 동영상 동영상글적기중 장소 업로드중 취소버튼을 눌렀나요?
    @JvmField val RLVM_UPLOADDELYES             = "rlv*m.uploaddelyes"          // 동영상 동영상글적기중 장소 업로드중 취소 Yes 버튼을 눌렀나요?
    @JvmField val RLVM_UPLOADDELNO              = "rlv*m.uploaddelno"           // 동영상 동영상글적기중 장소 업로드중 취소 No 버튼을 눌렀나요?
    @JvmField val RLVM_UPLOADREFRESH            = "rlv*m.uploadrefresh"         // 동영상 동영상글적기중 장소 업로드중 재시도버튼을 눌렀나요?
    @JvmField val RLVM_DELTAGYES                = "rlv*m.deltagyes"             // 동영상 동영상글적기중 장소 동영상 삭제 Yes 버튼을 눌렀나요?
    @JvmField val RLVM_DELTAGNO                 = "rlv*m.deltagno"              // 동영상 동영상글적기중 장소 동영상 삭제 No 버튼을 눌렀나요?
    @JvmField val RLVM_DELTAG                   = "rlv*m.deltag"                // 동영상 동영상글적기중 장소 삭제버튼을 눌렀나요?

    // 서비스 컴포넌트 ctype 별 (포커스 코드, 삭제 코드)
    private val serviceComponentCodeMap = HashMap<String, Pair<String?, String?>>()

    /**
     * Declared on a nullable Pair so that a missing map entry (a null get) reads as a null code
     * with no separate check. The first element is the focus code.
     */
    private val Pair<String?, String?>?.focus: String?
        get() = this?.first

    /**
     * The second element of the stored pair is the removal code, and it is null when there is no
     * entry or none was registered.
     */
    private val Pair<String?, String?>?.remove: String?
        get() = this?.second

    /**
     * Stores the focus and removal codes for a ctype that the two lookups below do not list
     * themselves. A later call for the same ctype replaces both codes at once, so a caller that
     * wants to change only one must pass the other again. Either code may be null. A null makes
     * the matching lookup return null, and send then does nothing. Registration only fills gaps.
     * For a ctype that a lookup already lists, such as "sticker", the built-in branch wins and the
     * registered code is never read. The two lists differ, though. "quotation", "image", "video",
     * "imageGroup" and "imageStrip" are built in only for removal. For those, a registered focus
     * code is used, but a registered removal code is ignored.
     */
    @JvmStatic
    fun registerServiceComponentCode(ctype: String, focus: String?, remove: String?) {
        serviceComponentCodeMap[ctype] = focus to remove
    }

    @JvmStatic
    fun getFocusedNClicksCodeByCtype(ctype: String): String? {
        // Same precedence as the removal lookup: a listed ctype always returns its fixed RC*_
        // code, and the registered map is consulted only for the rest. An unknown ctype with no
        // registration returns null. The result can go straight to send, which ignores null. This
        // list is shorter than the removal list, so ctypes like "image", "video" or "quotation"
        // get a focus code only if one was registered.
        return when (ctype) {
            "sticker" -> RCS_SELECT
            "horizontalLine" -> RCH_SELECT
            "oembed" -> RCO_SELECTOEMBED
            "oglink" -> RCO_SELECTOG
            "schedule" -> RCD_SELECT
            "formula" -> RCR_SELECT
            "code" -> RCC_SELECT
            "file" -> RCF_SELECT
            "table" -> RCA_SELECT
            "material" -> RCM_SELECT
            "placesMap" -> RCP_SELECT
            else -> serviceComponentCodeMap[ctype]?.focus
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getComponentRemoveCodes(ctype: String, layout: String? = null): String? {
        // Built-in ctypes are matched first, and only an unlisted ctype falls through to the
        // registered map. An unknown, unregistered ctype gives null. "oembed" and "oglink" share
        // RPO_DEL, so their removals cannot be told apart by this code. For "imageGroup" the
        // layout picks the code. Exactly "collage" gives RPGC_DEL ("rpg*c.del"). Any other layout,
        // including null or a different letter case, gives RPGS_DEL ("rpg*s.del").
        return when (ctype) {
            "sticker" -> RPS_DEL
            "horizontalLine" -> RPH_DEL
            "quotation" -> RPQ_DEL
            "imageGroup" -> if ("collage" == layout) RPGC_DEL else RPGS_DEL
            "imageStrip" -> RPIP_DEL
            "oembed" -> RPO_DEL
            "oglink" -> RPO_DEL
            "schedule" -> RPD_DEL
            "formula" -> RPR_DEL
            "code" -> RPC_DEL
            "file" -> RPF_DEL
            "image" -> RPI_DEL
            "table" -> RPA_DEL
            "video" -> RPV_DEL
            "material" -> RPM_DEL
            "placesMap" -> RPP_DEL
            else -> serviceComponentCodeMap[ctype]?.remove
        }
    }

    @JvmStatic
    fun send(code: String?) {
        // Null and empty codes are dropped here, so callers may pass a lookup result without
        // checking it first. For example, send(getFocusedNClicksCodeByCtype("unknown")) sends
        // nothing. isNullOrEmpty carries a Kotlin contract, so after this check code is treated as
        // a non-null String in the call below.
        if (code.isNullOrEmpty()) {
            return
        }
        // Reached only with a non-empty code. The string is handed over exactly as stored here, so
        // every constant's value, including its "*" and "." parts, is what gets recorded.
        SENClickSender.sendNClicks(code)
    }
}
