package com.selsalix.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.selsalix.R
import com.selsalix.base.MasterActivity
import com.selsalix.utils.Utils

/**
 * One listener serves all interest buttons and the submit button, and onClick branches on view id.
 */
class InterestActivity : MasterActivity(), View.OnClickListener{

    private var mToolBar: Toolbar? = null
    private var mbtnSubmit: Button? = null
    private var mcbFashion: Button? = null
    private var mcbFood: Button? = null
    private var mcbGrocery: Button? = null
    private var mcbElectronics: Button? = null
    private var mcbEntertainment: Button? = null
    private var mcbTravel: Button? = null
    private var mcbRecharge: Button? = null
    private var mcbRealEstate: Button? = null
    private var mcbDoctor: Button? = null
    private var mcbMedical: Button? = null
    private var mcbEvent: Button? = null
    private var mcbLaundry: Button? = null
    private var mcbSalonBeauty: Button? = null
    private var mcbFurniture: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interestpage)
        // initViews must run first, because addClickListner dereferences every field with !!.
        initViews()
        addClickListner()
    }

    private fun initViews() {

        // Each cast throws if the layout lacks the id or the view is not a Button.
        mcbFashion = findViewById<Button>(R.id.btn_fashion)
        mcbFood = findViewById<Button>(R.id.btn_food)
        mcbGrocery = findViewById<Button>(R.id.btn_grocery)
        mcbElectronics = findViewById<Button>(R.id.btn_electronics)
        mcbEntertainment = findViewById<Button>(R.id.btn_entertainment)
        mcbTravel = findViewById<Button>(R.id.btn_travel)
        mcbRecharge = findViewById<Button>(R.id.btn_recharge)
        mcbRealEstate = findViewById<Button>(R.id.btn_realestate)
        mcbDoctor = findViewById<Button>(R.id.btn_doctor)
        mcbMedical = findViewById<Button>(R.id.btn_medical)
        mcbEvent = findViewById<Button>(R.id.btn_event)
        mcbLaundry = findViewById<Button>(R.id.btn_laundry)
        mcbSalonBeauty = findViewById<Button>(R.id.btn_salonbeauty)
        mcbFurniture = findViewById<Button>(R.id.btn_furniture)
        mbtnSubmit = findViewById<Button>(R.id.btn_submitinterest)
    }

    private fun addClickListner() {
        mcbFood!!.setOnClickListener(this)
        mcbFashion!!.setOnClickListener(this)
        mcbGrocery!!.setOnClickListener(this)
        mcbElectronics!!.setOnClickListener(this)
        mcbEntertainment!!.setOnClickListener(this)
        mcbTravel!!.setOnClickListener(this)
        mcbRecharge!!.setOnClickListener(this)
        mcbRealEstate!!.setOnClickListener(this)
        mcbDoctor!!.setOnClickListener(this)
        mcbMedical!!.setOnClickListener(this)
        mcbEvent!!.setOnClickListener(this)
        mcbLaundry!!.setOnClickListener(this)
        mcbSalonBeauty!!.setOnClickListener(this)
        mcbFurniture!!.setOnClickListener(this)
        mbtnSubmit!!.setOnClickListener(this)
    }

    /**
     * Interest buttons go to Utils.btnInterestEnabled with their own field. Submit leaves for
     * MainActivity. Any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_doctor -> Utils.btnInterestEnabled(this, mcbDoctor!!)
            R.id.btn_electronics -> Utils.btnInterestEnabled(this, mcbElectronics!!)
            R.id.btn_entertainment -> Utils.btnInterestEnabled(this, mcbEntertainment!!)
            R.id.btn_event -> Utils.btnInterestEnabled(this, mcbEvent!!)
            R.id.btn_fashion -> Utils.btnInterestEnabled(this, mcbFashion!!)
            R.id.btn_food -> Utils.btnInterestEnabled(this, mcbFood!!)
            R.id.btn_furniture -> Utils.btnInterestEnabled(this, mcbFurniture!!)
            R.id.btn_grocery -> Utils.btnInterestEnabled(this, mcbGrocery!!)
            R.id.btn_laundry -> Utils.btnInterestEnabled(this, mcbLaundry!!)
            R.id.btn_medical -> Utils.btnInterestEnabled(this, mcbMedical!!)
            R.id.btn_realestate -> Utils.btnInterestEnabled(this, mcbRealEstate!!)
            R.id.btn_recharge -> Utils.btnInterestEnabled(this, mcbRecharge!!)
            R.id.btn_salonbeauty -> Utils.btnInterestEnabled(this, mcbSalonBeauty!!)
            // Opens the dashboard whatever has been chosen, even with no interest selected.
            R.id.btn_submitinterest -> {
                callMainDashBoard()
            }
            R.id.btn_travel -> Utils.btnInterestEnabled(this, mcbTravel!!)
        }
    }

    private fun callMainDashBoard() {
        val intent = Intent(applicationContext, MainActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
        // Finishing removes this screen, so pressing back from MainActivity does not return here.
        finish()
    }



}
